// Stand-in for a Sky box on the LAN (a device, not rebuilt here): a plain UPnP root device on
// 127.0.0.1 that answers SSDP M-SEARCH requests, with an X-FRIENDLY-NAME header (Base64 of its
// name) when it has a name, and serves its device description (friendly name, MAC address) over
// HTTP. Run it with: java -cp target/classes skybox.SkyBoxUpnp <ssdp port> [name] [title] [mac]
package skybox;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class SkyBoxUpnp implements AutoCloseable {
    /** The name sent Base64 in X-FRIENDLY-NAME; none is sent while it is null. */
    public volatile String name;
    /** Sends the name as it is, not Base64, as a device of another kind may. */
    public volatile boolean plainName;
    /** The friendly name of the device description. */
    public volatile String title;
    public volatile String mac;
    private final String uuid = UUID.randomUUID().toString();
    private final DatagramSocket ssdp;
    private final ServerSocket http;

    public SkyBoxUpnp(int ssdpPort, String name, String title, String mac) throws IOException {
        this.name = name;
        this.title = title;
        this.mac = mac;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(new InetSocketAddress(local, ssdpPort));
        http = new ServerSocket(0, 10, local);
        thread(this::answerSearches);
        thread(this::serveDescriptions);
    }

    /** The port that answers M-SEARCH. */
    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(in);
                String request = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                if (!request.startsWith("M-SEARCH") || !request.contains("ssdp:discover")) continue;
                String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=120\r\nEXT:\r\n"
                        + "LOCATION: http://127.0.0.1:" + http.getLocalPort() + "/description.xml\r\n"
                        + "SERVER: Linux UPnP/1.0 SkyBoxStandIn/1.0\r\nST: upnp:rootdevice\r\n"
                        + "USN: uuid:" + uuid + "::upnp:rootdevice\r\n"
                        + (name == null ? "" : "X-FRIENDLY-NAME: " + (plainName ? name
                            : Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8))) + "\r\n")
                        + "\r\n";
                byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            } catch (IOException e) {
                // closed, or one bad exchange: keep answering while open
            }
        }
    }

    private void serveDescriptions() {
        while (!http.isClosed()) {
            try (Socket s = http.accept()) {
                byte[] buffer = new byte[4096];
                // A single read of the request; every path and method gets this description, and
                // no service descriptions are served.
                s.getInputStream().read(buffer);
                String body = "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                        + "<device><deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType>"
                        + "<friendlyName>" + title + "</friendlyName><macAddress>" + mac + "</macAddress>"
                        + "<UDN>uuid:" + uuid + "</UDN></device></root>";
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                // closed, or one bad exchange: keep serving while open
            }
        }
    }

    @Override
    public void close() throws IOException {
        ssdp.close();
        http.close();
    }

    public static void main(String[] args) throws Exception {
        SkyBoxUpnp box = new SkyBoxUpnp(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "Living Room",
                args.length > 2 ? args[2] : "Living Room (Sky Q ES130)", args.length > 3 ? args[3] : "00:11:22:33:44:55");
        System.out.println("Sky box stand-in: SSDP on 127.0.0.1:" + box.ssdpPort());
        Thread.currentThread().join();
    }
}
