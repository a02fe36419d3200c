/*
 * Loads the device's build.prop file from the system directory into a Properties object, once per
 * instance, and exposes lookups over it. Each getInstance call re-reads and re-parses the file, so
 * repeated queries should reuse one instance. A missing or unreadable file surfaces as an
 * IOException from getInstance.
 */
package com.android.chongyunbao.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * BuildPropReader
 * 手机信息解析
 *
 */
public class BuildPropReader
{
   private final Properties properties;

   private BuildPropReader() throws IOException
   {
      properties = new Properties();
      // Environment.getRootDirectory() is the system directory, so this is the device-wide
      // property file, not one owned by the app.
      FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
      try
      {
         properties.load(in);
      }
      finally
      {
         // Closing in finally releases the file handle even if parsing fails.
         in.close();
      }
   }

   public boolean hasKey(Object key)
   {
      return properties.containsKey(key);
   }

   public boolean hasValue(Object value)
   {
      return properties.containsValue(value);
   }

   public Set<Map.Entry<Object, Object>> getEntries()
   {
      // The entry, key and value collections are live views of the same Properties, so changes
      // made through them alter this reader.
      return properties.entrySet();
   }

   public String getProperty(String name)
   {
      // Returns null when the key is absent.
      return properties.getProperty(name);
   }

   public String getProperty(String name, String defaultValue)
   {
      return properties.getProperty(name, defaultValue);
   }

   public boolean isEmpty()
   {
      return properties.isEmpty();
   }

   public Enumeration<Object> getKeys()
   {
      return properties.keys();
   }

   public Set<Object> getKeySet()
   {
      return properties.keySet();
   }

   public int size()
   {
      return properties.size();
   }

   public Collection<Object> getValues()
   {
      return properties.values();
   }

   public static BuildPropReader getInstance() throws IOException
   {
      return new BuildPropReader();
   }

}
