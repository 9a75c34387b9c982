/*
 * Holds one comment with a MongoDB ObjectId, its text, a date, and integer references to an event
 * and a member. All five fields have plain getters and setters. Equality and hashing use all five,
 * so two instances match only when every field matches. Changing any field after using an instance
 * as a HashSet element or HashMap key changes its hash. The id stays null until set, and the
 * servlet sets it only for updates.
 */
package donnees;

import java.util.Date;
import java.util.Objects;

import org.bson.types.ObjectId;

public class Commentaire implements java.io.Serializable {
	    private static final long serialVersionUID = 1L;
	    private ObjectId id;
	    private String texteCommentaire;
	    private Date date;
	    private Integer evenement;
	    private Integer membre;

	    // Constructors
	    public Commentaire() {
	    }

	    // Getters and setters
	    public ObjectId getId() {
	        return id;
	    }

	    public void setId(ObjectId id) {
	        this.id = id;
	    }

	    public String getTexteCommentaire() {
	        return texteCommentaire;
	    }

	    public void setTexteCommentaire(String texteCommentaire) {
	        this.texteCommentaire = texteCommentaire;
	    }

	    public Date getDate() {
	        return date;
	    }

	    public void setDate(Date date) {
	        this.date = date;
	    }

	    public Integer getEvenement() {
	        return evenement;
	    }

	    public void setEvenement(Integer evenement) {
	        this.evenement = evenement;
	    }

	    public Integer getMembre() {
	        return membre;
	    }

	    public void setMembre(Integer membre) {
	        this.membre = membre;
	    }

	    @Override
	    public int hashCode() {
	        // Objects.hash accepts null fields, so a comment without an id still hashes.
	        return Objects.hash(id, texteCommentaire, date, evenement, membre);
	    }

	    @Override
	    public boolean equals(Object obj) {
	        if (this == obj) return true;
	        // The getClass comparison means an instance of a subclass is never equal to a plain
	        // Commentaire.
	        if (obj == null || getClass() != obj.getClass()) return false;
	        Commentaire that = (Commentaire) obj;
	        return Objects.equals(id, that.id) &&
	                Objects.equals(texteCommentaire, that.texteCommentaire) &&
	                Objects.equals(date, that.date) &&
	                Objects.equals(evenement, that.evenement) &&
	                Objects.equals(membre, that.membre);
	    }

	    @Override
	    public String toString() {
	        // The text is wrapped in single quotes, and null fields print as "null".
	        return "Commentaire{" +
	                "id=" + id +
	                ", texteCommentaire='" + texteCommentaire + '\'' +
	                ", date=" + date +
	                ", evenement=" + evenement +
	                ", membre=" + membre +
	                '}';
	    }
	}
