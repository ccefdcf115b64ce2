/*
 * Starts the stand-in label API server and the stand-in printer on fixed ports so the app can be
 * run against them: API on 8080, printer TCP 9100 and UDP 3000 unless the system properties
 * standins.apiPort, standins.printerTcpPort or standins.printerUdpPort say otherwise. Point the app
 * at the API with -Dsymenex.server=http://127.0.0.1:<apiPort>.
 */
package stubs.server;

public class StandIns {

    public static void main(String[] args) throws Exception {
        LabelApiServer api = new LabelApiServer();
        StandInPrinter printer = new StandInPrinter();
        api.start(Integer.getInteger("standins.apiPort", 8080));
        printer.start(Integer.getInteger("standins.printerTcpPort", 9100), Integer.getInteger("standins.printerUdpPort", 3000));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            printer.stop();
            api.stop();
        }));
        System.out.println("label API server: http://127.0.0.1:" + api.getPort()
                + "  (run the app with -Dsymenex.server=http://127.0.0.1:" + api.getPort() + ")");
        System.out.println("printer: TCP 127.0.0.1:" + printer.getTcpPort() + ", UDP search 127.0.0.1:" + printer.getUdpPort());
        Thread.currentThread().join();
    }
}
