// Stand-in for the host's command factory: commands go to the server behind the logon token.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ENOVCommandFactory {
    public static ENOVIClientCommand createClientCommand(String name, ENOVILogonToken token) {
        return new ENOVIClientCommand() {
            private final Map<String, Object> _parameters = new HashMap<>();
            private final Map<String, Object> _results = new HashMap<>();
            private final List<String> _messages = new ArrayList<>();

            public void setParameter(String key, String value) { _parameters.put(key, value); }

            public void setParameter(String key, String[] values) { _parameters.put(key, values); }

            public boolean execute() {
                _results.clear();
                _messages.clear();
                if (token == null) {
                    _messages.add("Not logged on.");
                    return false;
                }
                return token.send(name, _parameters, _results, _messages);
            }

            public String getStringResult(String key) { return result(key, String.class); }

            public String[] getStringResults(String key) { return result(key, String[].class); }

            public int getIntegerResult(String key) {
                Integer value = result(key, Integer.class);
                return value == null ? 0 : value;
            }

            public byte[] getByteArrayResult(String key) { return result(key, byte[].class); }

            public String[] getMessages() { return _messages.toArray(new String[0]); }

            private <T> T result(String key, Class<T> type) {
                Object value = _results.get(key);
                return type.isInstance(value) ? type.cast(value) : null;
            }
        };
    }
}
