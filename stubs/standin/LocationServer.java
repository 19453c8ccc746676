// Stand-in for the host's server: an in-memory store of locations and replication packages, loaded from a
// data file (server-data.txt), that runs the module's ELS commands on it.
package standin;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationServer {
    /** The data file that the start and the tests load; the setting lca.data names another. */
    public static final String DATA = System.getProperty("lca.data", "stubs/server-data.txt");

    public String curOID;
    public String curName;
    /** External locations, name by OID. */
    public final Map<String, String> external = new LinkedHashMap<>();
    public final List<Package> packages = new ArrayList<>();

    public static class Package {
        public String name;
        public String captureMode;
        public String once;
        /** Requests, each {site, status, date}. */
        public final List<String[]> requests = new ArrayList<>();
    }

    public static LocationServer load(String file) throws IOException {
        LocationServer server = new LocationServer();
        for (String line : Files.readAllLines(Path.of(file), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            switch (line.startsWith("#") ? "" : f[0]) {
                case "current":
                    server.curOID = f[1];
                    server.curName = f[2];
                    break;
                case "external":
                    server.external.put(f[1], f[2]);
                    break;
                case "package":
                    Package p = new Package();
                    p.name = f[1];
                    p.captureMode = f[2];
                    p.once = f[3];
                    server.packages.add(p);
                    break;
                case "request":
                    server.packages.get(server.packages.size() - 1).requests.add(new String[] {f[1], f[2], f[3]});
                    break;
                default:
            }
        }
        return server;
    }

    /** Logs a user on: the token sends the user's commands to this server. */
    public ENOVILogonToken logon(String user) {
        return this::execute;
    }

    private boolean execute(String command, Map<String, Object> in, Map<String, Object> out, List<String> messages) {
        switch (command) {
            case "ELSGetLocationInfo":
                out.put("curLocOID", curOID);
                out.put("curLocName", curName);
                out.put("extLocOIDList", external.keySet().toArray(new String[0]));
                out.put("extLocNameList", external.values().toArray(new String[0]));
                return true;
            case "ELSExportLocation":
                out.put("Stream", ("<LCA><LOCATION OID=\"" + escape(curOID) + "\" NAME=\"" + escape(curName) + "\"/></LCA>")
                    .getBytes(StandardCharsets.UTF_8));
                return true;
            case "ELSImportLocation": {
                String oid = (String) in.get("newOID");
                if (oid.equals(curOID) || external.containsKey(oid)) {
                    return fail(messages, "The location " + oid + " is already known.");
                }
                external.put(oid, (String) in.get("newName"));
                return true;
            }
            case "ELSUpdateLocation": {
                String oid = (String) in.get("OID");
                if ("True".equals(in.get("External")) && external.containsKey(oid)) {
                    external.put(oid, (String) in.get("newName"));
                } else if ("False".equals(in.get("External")) && oid.equals(curOID)) {
                    curName = (String) in.get("newName");
                } else {
                    return fail(messages, "There is no location " + oid + ".");
                }
                return true;
            }
            case "ELSGetReplicationPackageInfo":
                out.put("PackageCount", packages.size());
                for (int i = 0; i < packages.size(); i++) {
                    Package p = packages.get(i);
                    out.put("Name" + (i + 1), p.name);
                    out.put("CaptureMode" + (i + 1), p.captureMode);
                    out.put("ReplicateOnce" + (i + 1), p.once);
                    out.put("Locations" + (i + 1), p.requests.stream().map(r -> r[0]).toArray(String[]::new));
                    out.put("Status" + (i + 1), p.requests.stream().map(r -> r[1]).toArray(String[]::new));
                    out.put("Dates" + (i + 1), p.requests.stream().map(r -> r[2]).toArray(String[]::new));
                }
                return true;
            case "ELSDeleteReplicationPackage":
                for (String name : (String[]) in.get("Names")) {
                    if (find(name) == null) {
                        return fail(messages, "There is no replication package " + name + ".");
                    }
                }
                for (String name : (String[]) in.get("Names")) {
                    packages.remove(find(name));
                }
                return true;
            case "ELSChangeStatusRequest": {
                Package p = find((String) in.get("Name"));
                for (String[] request : p == null ? List.<String[]>of() : p.requests) {
                    if (request[0].equals(in.get("Site"))) {
                        request[1] = request[1].equals("Inactive") ? "Active" : "Inactive";
                        request[2] = LocalDate.now().toString();
                        out.put("newStatus", request[1]);
                        return true;
                    }
                }
                return fail(messages, "There is no request of " + in.get("Name") + " at " + in.get("Site") + ".");
            }
            default:
                return fail(messages, "Unknown command " + command + ".");
        }
    }

    public Package find(String name) {
        return packages.stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
    }

    private static boolean fail(List<String> messages, String message) {
        messages.add(message);
        return false;
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
