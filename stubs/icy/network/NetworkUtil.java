// Stand-in: host HTTP GET.
package icy.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NetworkUtil
{
    /**
     * listener and displayError are ignored here.
     */
    public static byte[] download(String url, Object listener, boolean displayError) throws IOException
    {
        try (InputStream input = new URL(url).openStream())
        {
            return input.readAllBytes();
        }
    }
}
