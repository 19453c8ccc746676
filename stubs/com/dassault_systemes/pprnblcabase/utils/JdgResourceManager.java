// Stand-in for the host's resource manager: reads the module's message catalogs (msg/NAME.properties).
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class JdgResourceManager {
    private static final Map<String, Properties> CATALOGS = new ConcurrentHashMap<>();

    public static String getStringValue(CATSession session, String catalog, String key, String defaultValue) {
        return CATALOGS.computeIfAbsent(catalog, JdgResourceManager::load).getProperty(key, defaultValue);
    }

    private static Properties load(String catalog) {
        Properties properties = new Properties();
        try (InputStream in = JdgResourceManager.class.getResourceAsStream("/msg/" + catalog + ".properties")) {
            if (in != null) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
