package stub.server;

/**
 * Starts the stand-in for the app's server as a process: java stub.server.Main [port] (default
 * 8080). Point the app at it through its server setting: ip_state 3 with ip_zdy_url
 * "http://127.0.0.1:<port>".
 */
public class Main {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer();
        int bound = server.start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + bound);
    }
}
