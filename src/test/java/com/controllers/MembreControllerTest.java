/*
 * Exercises the /membres endpoints end to end through TestRestTemplate on a random port: POST
 * creates, GET reads one or all, PUT updates and DELETE removes. Each test makes its own members
 * through creer and asserts on the DTOs the server returns, so no test depends on another. Because
 * the store is shared, the listing test only checks that its own ids are present. Unknown ids are
 * expected to yield an empty body, read as null, and false for deletion.
 */
package com.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dtos.MembreDto;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MembreControllerTest {

    @Autowired
    private TestRestTemplate rest;

    private MembreDto creer(String nom, String prenom, String email) {
        MembreDto membreDto = new MembreDto();
        membreDto.setNom(nom);
        membreDto.setPrenom(prenom);
        membreDto.setEmail(email);
        // Returns the server's DTO, whose id is the generated one; the DTO sent has none.
        return rest.postForObject("/membres", membreDto, MembreDto.class);
    }

    @Test
    void creerEtLireUnMembre() {
        MembreDto cree = creer("Dupont", "Jeanne", "jeanne@exemple.org");
        assertNotNull(cree.getId());
        MembreDto lu = rest.getForObject("/membres/" + cree.getId(), MembreDto.class);
        assertEquals("Dupont", lu.getNom());
        assertEquals("Jeanne", lu.getPrenom());
        assertEquals("jeanne@exemple.org", lu.getEmail());
    }

    @Test
    void listerLesMembres() {
        Long premier = creer("Martin", "Paul", "paul@exemple.org").getId();
        Long second = creer("Durand", "Lea", "lea@exemple.org").getId();
        MembreDto[] membres = rest.getForObject("/membres", MembreDto[].class);
        // anyMatch, not a length check, because members created by other tests may also be listed.
        assertTrue(Arrays.stream(membres).anyMatch(m -> premier.equals(m.getId())));
        assertTrue(Arrays.stream(membres).anyMatch(m -> second.equals(m.getId())));
    }

    @Test
    void modifierUnMembre() {
        Long id = creer("Petit", "Marc", "marc@exemple.org").getId();
        MembreDto modifie = new MembreDto();
        modifie.setNom("Grand");
        modifie.setPrenom("Marc");
        modifie.setEmail("marc.grand@exemple.org");
        // The PUT body has no id; the id comes from the path and the response must echo it.
        MembreDto rendu = rest.exchange("/membres/" + id, HttpMethod.PUT, new HttpEntity<>(modifie), MembreDto.class).getBody();
        assertEquals(id, rendu.getId());
        assertEquals("Grand", rest.getForObject("/membres/" + id, MembreDto.class).getNom());
    }

    @Test
    void supprimerUnMembre() {
        Long id = creer("Leroy", "Anne", "anne@exemple.org").getId();
        // A null request entity sends DELETE with no body; the response is read as a JSON boolean.
        assertEquals(Boolean.TRUE, rest.exchange("/membres/" + id, HttpMethod.DELETE, null, Boolean.class).getBody());
        // After deletion the body is empty, which reads as null.
        assertNull(rest.getForObject("/membres/" + id, MembreDto.class));
    }

    @Test
    void unIdentifiantInconnuNeTrouveRien() {
        // Relies on id 999999 never being generated during the run.
        assertNull(rest.getForObject("/membres/999999", MembreDto.class));
        // An empty DTO is enough because an update of an unknown id returns null before any field
        // is copied.
        assertNull(rest.exchange("/membres/999999", HttpMethod.PUT, new HttpEntity<>(new MembreDto()), MembreDto.class).getBody());
        assertEquals(Boolean.FALSE, rest.exchange("/membres/999999", HttpMethod.DELETE, null, Boolean.class).getBody());
    }
}
