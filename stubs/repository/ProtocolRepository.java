// Stand-in: the protocol repository, serving <folder>/N.protocol as protocol N.
package repository;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class ProtocolRepository
{
    public static HttpServer start(int port, File folder) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/repository/getProtocolFile", exchange -> {
            String id = exchange.getRequestURI().getQuery().replaceAll(".*protocolId=(\\d+).*", "$1");
            File file = new File(folder, id + ".protocol");
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
