/*
 * Routes comment requests by servlet path to listing, filtering, creation, update or deletion of
 * comments held through UtiliseCommentaire. GET paths go to listing and deletion helpers. POST
 * paths build a Commentaire from request parameters, stamp it with the current time, then insert
 * or update it. Every listing helper stores its result in the request attribute "listCommentaires"
 * and forwards to /listerCommentaires.jsp. Deletion instead redirects, so the browser issues a
 * fresh GET for the full list.
 */
package src.main.java;

import jakarta.servlet.ServletException;
import jakarta.servlet.annotation.WebServlet;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.bson.types.ObjectId;

import donnees.Commentaire;
import fonction.UtiliseCommentaire;

/**
 * Servlet implementation class CommentaireServlet
 */
@WebServlet({ "/listerCommentaires", "/ajouterCommentaire", "/modifierCommentaire", "/supprimerCommentaire","/rechercherCommentaire", "/listerCommentairesParMembre", "/listerCommentairesParEvenement","/listerCommentairesParEvenementEtMembre"

})
public class CommentaireServlet 
extends HttpServlet {
	private static final long serialVersionUID = 1L;
	// Created once with the servlet and used by every request this instance serves, so its methods
	// can be called from concurrent requests.
	private UtiliseCommentaire utiliseCommentaire = new UtiliseCommentaire();

    /**
     * @see HttpServlet#HttpServlet()
     */
    public CommentaireServlet() {
    }

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// The matched URL pattern, such as "/listerCommentaires", picks the branch. A mapped path
		// not listed here, such as "/ajouterCommentaire" sent by GET, gets a 404.
		String servletPath = request.getServletPath();
        switch (servletPath) {
            case "/listerCommentaires":
                listerCommentaires(request, response);
                break;
            case "/listerCommentairesParMembre":
                listerCommentairesParMembre(request, response);
                break;
            case "/listerCommentairesParEvenement":
                listerCommentairesParEvenement(request, response);
                break;
            // "/rechercherCommentaire" shares the event-and-member filter, so it also needs
            // numeric "evenement" and "membre" parameters.
            case "/rechercherCommentaire":
            case "/listerCommentairesParEvenementEtMembre":
                listerCommentairesParEvenementEtMembre(request, response);
                break;
            // Deletion is reachable through a plain GET.
            case "/supprimerCommentaire":
                supprimerCommentaire(request, response);
                break;
            default:
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
	}
	

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String servletPath = request.getServletPath();
        switch (servletPath) {
           
            case "/ajouterCommentaire":
            case "/modifierCommentaire":
                // Integer.parseInt throws NumberFormatException both for a missing parameter
                // (null) and for text such as "abc", so either case becomes a 400 here.
                try {
                    Integer evenement = Integer.parseInt(request.getParameter("evenement"));
                    Integer membre = Integer.parseInt(request.getParameter("membre"));
                    Commentaire commentaire = new Commentaire();
                    commentaire.setEvenement(evenement);
                    commentaire.setMembre(membre);
                    // The date is always the server's current time, on update as well, so an
                    // update replaces the stored date.
                    commentaire.setDate(new Date());
                    commentaire.setTexteCommentaire(request.getParameter("texteCommentaire"));
                    if ("/modifierCommentaire".equals(servletPath)) {
                        // An "id" that is not a valid ObjectId hex string throws
                        // IllegalArgumentException, which the catch below does not map to 400.
                        commentaire.setId(new ObjectId(request.getParameter("id")));
                        utiliseCommentaire.mettreAJourCommentaire(commentaire);
                    } else {
                        utiliseCommentaire.ajouterCommentaire(commentaire);
                    }
                    // Forwards within the same POST request rather than redirecting, so the
                    // response is the full list page.
                    listerCommentaires(request, response);
                } catch (NumberFormatException e) {
                    response.sendError(HttpServletResponse.SC_BAD_REQUEST);
                }
                break;
            default:
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
	}
	
    // Unfiltered list, also used as the result page after an add or an update.
    void listerCommentaires(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
        List < Commentaire> listCommentaires = utiliseCommentaire.getListeCommentaires();
        request.setAttribute("listCommentaires", listCommentaires);
        request.getRequestDispatcher("/listerCommentaires.jsp").forward(request, response);
    }

    void listerCommentairesParMembre(HttpServletRequest request, HttpServletResponse response) throws ServletException,
    IOException {
    	// Parsed without a catch, so a missing or non-numeric "membre" propagates
    	// NumberFormatException out of doGet instead of producing a 400.
    	Integer membre = Integer.parseInt(request.getParameter("membre"));
    	List < Commentaire> listCommentaires = utiliseCommentaire.getListeCommentairesByMembre(membre);
    	request.setAttribute("listCommentaires", listCommentaires);
    	request.getRequestDispatcher("/listerCommentaires.jsp").forward(request, response);
    }

    void listerCommentairesParEvenement(HttpServletRequest request, HttpServletResponse response) throws ServletException,
    IOException {
    	// Same parsing rule as the member filter: a bad "evenement" is not turned into a 400.
    	Integer evenement = Integer.parseInt(request.getParameter("evenement"));
    	List < Commentaire> listCommentaires = utiliseCommentaire.getListeCommentairesByEvenement(evenement);
    	request.setAttribute("listCommentaires", listCommentaires);
    	request.getRequestDispatcher("/listerCommentaires.jsp").forward(request, response);
    }
    void listerCommentairesParEvenementEtMembre(HttpServletRequest request, HttpServletResponse response) throws ServletException,
    IOException {
    	// Both parameters are required. A failure on either one aborts before the lookup.
    	Integer evenement = Integer.parseInt(request.getParameter("evenement"));
    	Integer membre = Integer.parseInt(request.getParameter("membre"));
    	List < Commentaire> listCommentaires = utiliseCommentaire.getListeCommentairesByEvenementAndMembre(evenement, membre);
    	request.setAttribute("listCommentaires", listCommentaires);
    	request.getRequestDispatcher("/listerCommentaires.jsp").forward(request, response);
    }
    void supprimerCommentaire(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The raw "texteRecherche" value is passed on unparsed and may be null if absent.
		String texteRecherche = request.getParameter("texteRecherche");
		utiliseCommentaire.supprimerCommentaire(texteRecherche);
		// This relative redirect resolves against the current URL, so the client next requests the
		// sibling path "listerCommentaires" with GET.
		response.sendRedirect("listerCommentaires");
    }

}
