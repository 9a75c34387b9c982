/*
 * Contract for member operations on MembreDto objects: create, lookup by id, update, delete and
 * listing all.
 */
package com.services;

import com.dtos.MembreDto;

import java.util.List;

public interface MembreService {
    MembreDto saveMembre(MembreDto membreDto);
    public MembreDto getMembreById(Long membreId);
    boolean deleteMembre(Long membreId);
    public MembreDto updateMembre(Long membreId, MembreDto membreDto);
    List<MembreDto> getAllMembres();
}
