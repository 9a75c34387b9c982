// Stand-in for a MongoDB server: mongo-java-server with its in-memory backend on localhost:27017,
// where fonction.UtiliseCommentaire connects. Its data is lost when it stops.

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class ServeurMongo {

    public static void main(String[] args) throws InterruptedException {
        MongoServer serveur = new MongoServer(new MemoryBackend());
        serveur.bind("localhost", 27017);
        System.out.println("MongoDB stand-in listening on localhost:27017 (Ctrl-C stops it)");
        Thread.currentThread().join();
    }
}
