package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the image servers: an HTTP server on 127.0.0.1 that the JVM's proxy settings point
 * the app's requests at, the addresses left as they are. It serves the files under a folder by
 * the path of the address asked for, and answers 404 for the rest, each answer after a delay as a
 * network's.
 */
public final class ImageServer
{
    public ImageServer( Path folder , long delayMillis ) throws IOException
    {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress() , 0) , 0);
        server.createContext("/" , exchange -> {
            try {Thread.sleep(delayMillis);} catch (InterruptedException e) {}
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200 , body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        pointProxyAt(server.getAddress().getPort());
    }

    /** Points the app's http requests at a loopback port, so that none leaves this machine. */
    public static void pointProxyAt( int port )
    {
        System.setProperty("http.proxyHost" , "127.0.0.1");
        System.setProperty("http.proxyPort" , String.valueOf(port));
    }
}
