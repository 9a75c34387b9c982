/*
 * Implements member create, read, update, delete and list over MembreRepository, converting
 * between MembreDto and Membre. Writes go through copier, which copies only nom, prenom and email
 * into an entity; the saved entity is then turned back into a DTO by versDto, so the caller gets
 * the generated id. Lookup and update of an unknown id return null instead of throwing, and delete
 * reports with a boolean whether the row existed.
 */
package com.services.impl;

import com.dtos.MembreDto;
import com.entities.Membre;
import com.repositories.MembreRepository;
import com.services.MembreService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MembreServiceImpl implements MembreService {
    private final MembreRepository membreRepository;

    public MembreServiceImpl(MembreRepository membreRepository) {
        this.membreRepository = membreRepository;
    }

    @Override
    public MembreDto saveMembre(MembreDto membreDto) {
        // A new entity has a null id, so save inserts a row even when the DTO carries an id.
        Membre membre = new Membre();
        copier(membreDto, membre);
        return versDto(membreRepository.save(membre));
    }

    @Override
    public MembreDto getMembreById(Long membreId) {
        return membreRepository.findById(membreId).map(this::versDto).orElse(null);
    }

    @Override
    public boolean deleteMembre(Long membreId) {
        // Checked first so that an unknown id gives false instead of reaching deleteById.
        if (!membreRepository.existsById(membreId)) {
            return false;
        }
        membreRepository.deleteById(membreId);
        return true;
    }

    @Override
    public MembreDto updateMembre(Long membreId, MembreDto membreDto) {
        return membreRepository.findById(membreId).map(membre -> {
            // All three fields are overwritten, so a null nom, prenom or email in the DTO clears
            // the stored value; an unknown id never reaches this point.
            copier(membreDto, membre);
            return versDto(membreRepository.save(membre));
        }).orElse(null);
    }

    @Override
    public List<MembreDto> getAllMembres() {
        // Stream.toList gives an unmodifiable list, which is empty when there are no rows.
        return membreRepository.findAll().stream().map(this::versDto).toList();
    }

    private void copier(MembreDto membreDto, Membre membre) {
        membre.setNom(membreDto.getNom());
        membre.setPrenom(membreDto.getPrenom());
        membre.setEmail(membreDto.getEmail());
    }

    private MembreDto versDto(Membre membre) {
        MembreDto membreDto = new MembreDto();
        membreDto.setId(membre.getId());
        membreDto.setNom(membre.getNom());
        membreDto.setPrenom(membre.getPrenom());
        membreDto.setEmail(membre.getEmail());
        return membreDto;
    }
}
