/*
 * Exposes member create, read, update, delete and list over REST under "/membres". Each handler
 * hands straight to MembreServiceImpl and returns its result as the response body. Ids come from
 * the "{membresId}" path segment as Long.
 */
package com.controllers;

import com.dtos.MembreDto;
import com.services.impl.MembreServiceImpl;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/membres")
public class MembreController {
    /**
     * Injected through the sole constructor and typed as the concrete implementation, not the
     * MembreService interface.
     */
    private final MembreServiceImpl memberService;

    public MembreController(MembreServiceImpl memberService) {
        this.memberService = memberService;
    }

    @GetMapping
    public List<MembreDto> getMembres() {
        return memberService.getAllMembres();
    }

    @PostMapping
    public MembreDto saveMembre(@RequestBody MembreDto membreDto) {
        return memberService.saveMembre(membreDto);
    }

    @GetMapping("/{membresId}")
    public MembreDto membreDto(@PathVariable Long membresId) {
        return memberService.getMembreById(membresId);
    }
    @PutMapping("/{membresId}")
    public MembreDto updateMembreDto(@RequestBody MembreDto membreDto, @PathVariable Long membresId) {
        // The id comes from the path and the new data from the body.
        return  memberService.updateMembre(membresId, membreDto);
    }

    @DeleteMapping("/{membresId}")
    public Boolean deleteMembre(@PathVariable Long membresId) {
        // The service's Boolean outcome becomes the response body.
        return memberService.deleteMembre(membresId);
    }
}
