/*
 * Drives the comment servlets with form posts and query strings through TestRestTemplate, then
 * parses the returned HTML list items with regular expressions and asserts on comment ids and sets
 * of texts. The MongoDB server is static, started once before all tests and stopped after them, so
 * comments from every test stay in one shared store. Each test therefore uses its own event and
 * member numbers, and listings that cover every comment are checked with containsAll, not
 * equality.
 */
package com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/** Both comment servlets over HTTP, on an in-memory MongoDB at localhost:27017 as UtiliseCommentaire expects. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CommentairesTest {

    private static MongoServer serveur;

    @Autowired
    private TestRestTemplate rest;

    @BeforeAll
    static void demarrerMongo() {
        serveur = new MongoServer(new MemoryBackend());
        // Port 27017 is fixed, so the tests cannot start while another server is listening there.
        serveur.bind("localhost", 27017);
    }

    @AfterAll
    static void arreterMongo() {
        // Stops the server at once and frees the port once all tests have run.
        serveur.shutdownNow();
    }

    /**
     * Builds a form from alternating names and values, so poster(p, "a", "1", "b", "2") sends a=1
     * and b=2; an odd count throws ArrayIndexOutOfBoundsException. A MultiValueMap of strings is
     * sent as application/x-www-form-urlencoded.
     */
    private ResponseEntity<String> poster(String chemin, String... champs) {
        MultiValueMap<String, String> formulaire = new LinkedMultiValueMap<>();
        for (int i = 0; i < champs.length; i += 2) {
            formulaire.add(champs[i], champs[i + 1]);
        }
        return rest.postForEntity(chemin, formulaire, String.class);
    }

    private String lire(String chemin) {
        // TestRestTemplate does not throw on error statuses, so an error page body comes back as
        // is.
        return rest.getForObject(chemin, String.class);
    }

    /** The id of the listed comment of that event and member with that text. */
    private static String id(String page, int evenement, int membre, String texte) {
        // Matches lines such as <li>ID | evenement 1 | membre 10 | any value | Super soiree</li>,
        // where ID is 24 word characters, the length of a hex MongoDB ObjectId. texte is put in
        // unescaped, so it must hold no regex metacharacters.
        Matcher m = Pattern.compile("<li>(\\w{24}) \\| evenement " + evenement + " \\| membre " + membre + " \\| [^|]+ \\| " + texte + "</li>").matcher(page);
        assertTrue(m.find(), texte + " is not listed");
        return m.group(1);
    }

    /** The texts of the comments listed on a page. */
    private static Set<String> textes(String page) {
        Set<String> textes = new HashSet<>();
        // Since [^|]* cannot cross a pipe, the capture is whatever follows the last pipe before
        // </li>. As a set, repeated texts collapse, so the assertions compare distinct texts, not
        // counts.
        Matcher m = Pattern.compile("\\| ([^|]*)</li>").matcher(page);
        while (m.find()) {
            textes.add(m.group(1));
        }
        return textes;
    }

    @Test
    void servletCommentaireCreeEtRecherche() {
        // Wrapping the response body in id() makes the test fail unless the creation response
        // itself lists the new comment.
        id(poster("/Commentaire", "operation", "cree", "evenementId", "1", "auteurId", "10", "texte", "Super soiree").getBody(), 1, 10, "Super soiree");
        poster("/Commentaire", "operation", "cree", "evenementId", "1", "auteurId", "11", "texte", "Bien organise");
        poster("/Commentaire", "operation", "cree", "evenementId", "2", "auteurId", "10", "texte", "Trop court");

        // containsAll, not equality, because other tests add comments to the same store.
        assertTrue(textes(lire("/Commentaire?operation=listeCommentaire")).containsAll(Set.of("Super soiree", "Bien organise", "Trop court")));
        // Exact equality relies on no other test creating comments for member 10 or event 1.
        assertEquals(Set.of("Super soiree", "Trop court"), textes(lire("/Commentaire?operation=listeCommentaireByMembre&auteurId=10")));
        assertEquals(Set.of("Super soiree", "Bien organise"), textes(lire("/Commentaire?operation=listeCommentaireByEvenement&evenementId=1")));
        // This operation names its parameters idEvenement and idMembre, unlike evenementId and
        // auteurId elsewhere.
        assertEquals(Set.of("Super soiree"), textes(lire("/Commentaire?operation=listeCommentaireByEvenementEtMembre&idEvenement=1&idMembre=10")));
    }

    @Test
    void servletCommentaireModifieEtSupprime() {
        poster("/Commentaire", "operation", "cree", "evenementId", "3", "auteurId", "12", "texte", "Premier jet");
        poster("/Commentaire", "operation", "cree", "evenementId", "3", "auteurId", "13", "texte", "A supprimer");
        // Both ids are read from this one page; reusing it for the delete after the update works
        // because ids do not change.
        String page = lire("/Commentaire?operation=listeCommentaireByEvenement&evenementId=3");
        String premier = id(page, 3, 12, "Premier jet");

        // The update resends event and author together with the id taken from the listing.
        poster("/Commentaire", "operation", "modifier", "commentaireId", premier, "evenementId", "3", "auteurId", "12", "texte", "Texte corrige");
        // Deletion is a GET whose response is ignored; the next listing checks the result.
        lire("/Commentaire?operation=supprimerCommentaire&commentaireId=" + id(page, 3, 13, "A supprimer"));

        page = lire("/Commentaire?operation=listeCommentaireByEvenement&evenementId=3");
        // The edited comment keeps its id, so modification happens in place rather than by delete
        // and re-create.
        assertEquals(premier, id(page, 3, 12, "Texte corrige"));
        // Only the corrected text remains for event 3, which confirms both the edit and the
        // deletion.
        assertEquals(Set.of("Texte corrige"), textes(page));
    }

    @Test
    void erreursDeRequete() {
        // Each case expects 400: an unknown operation, a missing operation, a non-numeric
        // evenementId, and a non-numeric membre on the other servlet.
        assertEquals(HttpStatus.BAD_REQUEST, rest.getForEntity("/Commentaire?operation=inconnue", String.class).getStatusCode());
        assertEquals(HttpStatus.BAD_REQUEST, rest.getForEntity("/Commentaire", String.class).getStatusCode());
        assertEquals(HttpStatus.BAD_REQUEST, poster("/Commentaire", "operation", "cree", "evenementId", "un", "auteurId", "10", "texte", "x").getStatusCode());
        assertEquals(HttpStatus.BAD_REQUEST, poster("/ajouterCommentaire", "evenement", "1", "membre", "dix", "texteCommentaire", "x").getStatusCode());
    }

    @Test
    void servletListerAjouteEtRecherche() {
        id(poster("/ajouterCommentaire", "evenement", "5", "membre", "20", "texteCommentaire", "Vivement la prochaine").getBody(), 5, 20, "Vivement la prochaine");
        poster("/ajouterCommentaire", "evenement", "5", "membre", "21", "texteCommentaire", "Salle trop petite");
        poster("/ajouterCommentaire", "evenement", "6", "membre", "20", "texteCommentaire", "Bonne musique");

        assertTrue(textes(lire("/listerCommentaires")).containsAll(Set.of("Vivement la prochaine", "Salle trop petite", "Bonne musique")));
        assertEquals(Set.of("Vivement la prochaine", "Bonne musique"), textes(lire("/listerCommentairesParMembre?membre=20")));
        assertEquals(Set.of("Vivement la prochaine", "Salle trop petite"), textes(lire("/listerCommentairesParEvenement?evenement=5")));
        // Both search endpoints are expected to give the same single comment for event 5 and
        // member 20.
        assertEquals(Set.of("Vivement la prochaine"), textes(lire("/rechercherCommentaire?evenement=5&membre=20")));
        assertEquals(Set.of("Vivement la prochaine"), textes(lire("/listerCommentairesParEvenementEtMembre?evenement=5&membre=20")));
    }

    @Test
    void servletListerModifieEtSupprime() {
        poster("/ajouterCommentaire", "evenement", "7", "membre", "23", "texteCommentaire", "Reste");
        String page = poster("/ajouterCommentaire", "evenement", "7", "membre", "22", "texteCommentaire", "Brouillon").getBody();
        String brouillon = id(page, 7, 22, "Brouillon");

        // This servlet takes the id under the name "id" and answers with a listing that shows the
        // edit.
        page = poster("/modifierCommentaire", "id", brouillon, "evenement", "7", "membre", "22", "texteCommentaire", "Version finale").getBody();
        assertEquals(brouillon, id(page, 7, 22, "Version finale"));

        // The comment id to delete is passed in a parameter named texteRecherche.
        page = lire("/supprimerCommentaire?texteRecherche=" + brouillon);
        id(page, 7, 23, "Reste");
        // The id must be absent from the whole page, not only from a matching line.
        assertFalse(page.contains(brouillon));
    }
}
