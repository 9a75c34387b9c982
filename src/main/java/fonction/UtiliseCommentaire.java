/*
 * Wraps the Commentaire collection of the local Evenement MongoDB database, so callers can insert,
 * read, filter, replace and delete comments as Commentaire objects. The constructor opens the
 * client and binds the collection once, and every method afterwards goes through that shared
 * collection field. Lookups filter documents on the _id, membre and evenement fields.
 */
package fonction;

import static com.mongodb.MongoClientSettings.getDefaultCodecRegistry;
import static com.mongodb.client.model.Filters.and;
import static com.mongodb.client.model.Filters.eq;
import static org.bson.codecs.configuration.CodecRegistries.fromProviders;
import static org.bson.codecs.configuration.CodecRegistries.fromRegistries;

import java.util.ArrayList;
import java.util.List;

import org.bson.codecs.configuration.CodecProvider;
import org.bson.codecs.configuration.CodecRegistry;
import org.bson.codecs.pojo.PojoCodecProvider;
import org.bson.types.ObjectId;

import com.mongodb.ConnectionString;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import donnees.Commentaire;

public class UtiliseCommentaire
{
	private ConnectionString connectionString;
	private MongoClient mongoClient;
	MongoDatabase database;
    MongoCollection<Commentaire> collection;

	
	public UtiliseCommentaire()
	{
		// POJO codec so that Commentaire objects map directly to documents
		CodecProvider pojoCodecProvider = PojoCodecProvider.builder().automatic(true).build();
        // The default registry is listed first, so its codecs are used for built-in types, and the
        // automatic POJO provider maps Commentaire.
        CodecRegistry pojoCodecRegistry = fromRegistries(getDefaultCodecRegistry(), fromProviders(pojoCodecProvider));
        connectionString = new ConnectionString("mongodb://localhost:27017");
        // Each instance builds its own client, so two UtiliseCommentaire objects share no
        // connection.
        mongoClient = MongoClients.create(connectionString);
        database = mongoClient.getDatabase("Evenement").withCodecRegistry(pojoCodecRegistry);
        collection = database.getCollection("Commentaire", Commentaire.class);
	}
	
	public void ajouterCommentaire(Commentaire commentaire)
	{
		collection.insertOne(commentaire);
	}
	
	public List<Commentaire> getListeCommentaires() 
	{
		List<Commentaire> comms = new ArrayList<>();
		// into appends every document in the collection to the list and returns it, so an empty
		// collection gives an empty list rather than null.
		collection.find().into(comms);
		return comms;
	}
		
	public Commentaire getCommentaireById(String commentaireId) 
	{
	        // The string must be a valid hexadecimal ObjectId, or the ObjectId constructor throws
	        // IllegalArgumentException before any query runs. first() returns null when no
	        // document has that id.
	        return collection.find(eq("_id", new ObjectId(commentaireId))).first();
	}
		 
    public List<Commentaire> getListeCommentairesByMembre(Integer auteurId) 
    {
        List<Commentaire> commentaires = new ArrayList<>();
        collection.find(eq("membre", auteurId)).into(commentaires);
        return commentaires;
    }
		
	public List<Commentaire> getListeCommentairesByEvenement(Integer evenementId) 
    {
        List<Commentaire> commentaires = new ArrayList<>();
        collection.find(eq("evenement", evenementId)).into(commentaires);
        return commentaires;
    }
	
	public List<Commentaire> getListeCommentairesByEvenementAndMembre(Integer evenementId, Integer auteurId) 
	{
        List<Commentaire> commentaires = new ArrayList<>();
        // Both conditions must hold: evenement 3 and membre 7 keep only comments written by member
        // 7 on event 3.
        collection.find(and(eq("evenement", evenementId), eq("membre", auteurId))).into(commentaires);
        return commentaires;
    }
	
	public void supprimerCommentaire(String commentaireId) 
	{
        // At most one document is removed, and an id that matches nothing deletes nothing.
        collection.deleteOne(eq("_id", new ObjectId(commentaireId)));
    }

    public void mettreAJourCommentaire(Commentaire commentaire) 
    {
        // Matches on the object's own id and swaps the whole stored document for it, so fields
        // left unset on the object are replaced as well. No upsert option is passed, so when
        // nothing matches, nothing is written.
        collection.replaceOne(eq("_id", commentaire.getId()), commentaire);
    }

}
