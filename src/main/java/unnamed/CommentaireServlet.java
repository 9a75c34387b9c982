/*
 * Serves the /Commentaire URL, reads an operation request parameter and delegates each case to one
 * shared UtiliseCommentaire instance. GET either lists comments, all of them or filtered by
 * member, event or both, and forwards them to afficheCommentaire.jsp, or deletes one comment and
 * redirects. POST builds a Commentaire from form fields, then inserts it or replaces an existing
 * one by id, and redirects to the full list. An unknown GET operation, or a numeric parameter that
 * POST cannot parse, produces a 400 error.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

import org.bson.types.ObjectId;

import donnees.Commentaire;
import fonction.UtiliseCommentaire;
import jakarta.servlet.ServletException;
import jakarta.servlet.annotation.WebServlet;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

@WebServlet("/Commentaire")
public class CommentaireServlet extends HttpServlet 
{
    private static final long serialVersionUID = 1L;
    /**
     * Created once per servlet instance, so every request this servlet handles reuses the same
     * database client and collection.
     */
    private UtiliseCommentaire utiliseCommentaire = new UtiliseCommentaire();

    public CommentaireServlet() 
    {
        super();
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        String operation = request.getParameter("operation");
        
        // A missing parameter is mapped to the empty string. It then falls to the default branch
        // instead of switching on null.
        switch (operation == null ? "" : operation) 
        {
            case "listeCommentaire":
                listeCommentaires(request, response);
                break;

            case "listeCommentaireByMembre":
                listeCommentaireByMembre(request, response);
                break;

            case "listeCommentaireByEvenement":
                listeCommentairesByEvenement(request, response);
                break;

            case "listeCommentaireByEvenementEtMembre":
                listeCommentairesByEvenementEtMembre(request, response);
                break;

            case "supprimerCommentaire":
                supprimerCommentaire(request, response);
                break;

            default:
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Op\ufffdration non reconnue ou non support\ufffde.");
                break;
        }
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        String operation = request.getParameter("operation");

        try {
            // A missing or non-numeric evenementId or auteurId makes Integer.valueOf throw
            // NumberFormatException, which is caught below. For example, auteurId=abc ends in a
            // 400 before anything is stored.
            Integer evenementId = Integer.valueOf(request.getParameter("evenementId"));
            Integer auteurId = Integer.valueOf(request.getParameter("auteurId"));
            String texte = request.getParameter("texte");
            
            Commentaire commentaire = new Commentaire();
            commentaire.setEvenement(evenementId);
            commentaire.setMembre(auteurId);
            commentaire.setTexteCommentaire(texte);
            commentaire.setDate(new Date()); // Set the current date
            
            // Any operation other than cree or modifier builds the object but stores nothing, and
            // the request still redirects to the list.
            if ("cree".equals(operation)) 
            {
            	System.out.println("test");
                utiliseCommentaire.ajouterCommentaire(commentaire);
            } 
            else if ("modifier".equals(operation)) 
            {
                // The id comes from the request and is set on the fresh object, so the replacement
                // keeps the stored _id. Event, author, text and the new date all come from this
                // request.
                ObjectId commentaireId = new ObjectId(request.getParameter("commentaireId"));
                commentaire.setId(commentaireId);
                utiliseCommentaire.mettreAJourCommentaire(commentaire);
            }
            
            // Redirecting after the write makes the browser issue a GET of the list, so a reload
            // repeats the listing rather than the POST.
            response.sendRedirect("Commentaire?operation=listeCommentaire");
            
        } catch (NumberFormatException e) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Erreur dans les param\ufffdtres num\ufffdriques.");
        }
    }

    private void listeCommentaires(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Each of the four listing handlers stores its result under the same commentaires
        // attribute and forwards to the same page.
        request.setAttribute("commentaires", utiliseCommentaire.getListeCommentaires());
        request.getRequestDispatcher("/afficheCommentaire.jsp").forward(request, response);
    }

    private void listeCommentaireByMembre(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Integer auteurId = Integer.valueOf(request.getParameter("auteurId"));
        request.setAttribute("commentaires", utiliseCommentaire.getListeCommentairesByMembre(auteurId));
        request.getRequestDispatcher("/afficheCommentaire.jsp").forward(request, response);
    }

    private void listeCommentairesByEvenement(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Integer evenementId = Integer.valueOf(request.getParameter("evenementId"));
        request.setAttribute("commentaires", utiliseCommentaire.getListeCommentairesByEvenement(evenementId));
        request.getRequestDispatcher("/afficheCommentaire.jsp").forward(request, response);
    }

    private void listeCommentairesByEvenementEtMembre(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Reads the idEvenement and idMembre parameters, unlike the evenementId and auteurId names
        // used by the other handlers.
        Integer idEvenement = Integer.valueOf(request.getParameter("idEvenement"));
        Integer idMembre = Integer.valueOf(request.getParameter("idMembre"));
        request.setAttribute("commentaires", utiliseCommentaire.getListeCommentairesByEvenementAndMembre(idEvenement, idMembre));
        request.getRequestDispatcher("/afficheCommentaire.jsp").forward(request, response);
    }

    /**
     * Deletion runs on GET and then redirects to the full list. No attribute is set here, because
     * the redirect starts a new request.
     */
    private void supprimerCommentaire(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String idCommentaire = request.getParameter("commentaireId");
        utiliseCommentaire.supprimerCommentaire(idCommentaire);
        response.sendRedirect("Commentaire?operation=listeCommentaire");
    }
}
