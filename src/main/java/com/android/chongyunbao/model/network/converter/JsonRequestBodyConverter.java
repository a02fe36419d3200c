/*
 * Turns a String argument into an okhttp request body labelled as UTF-8 JSON. The text is sent as
 * given, with no serialization step, so callers must pass text that is already JSON.
 */
package com.android.chongyunbao.model.network.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

public class JsonRequestBodyConverter implements Converter<String, RequestBody>
{
   @Override
   public RequestBody convert(String s) throws IOException
   {
      return toRequestBody (s);
   }

   private static final MediaType JSON_MEDIA_TYPE =
      MediaType.parse ("application/json; charset=UTF-8");
   private static final Charset UTF8_CHARSET = Charset.forName ("UTF-8");

   JsonRequestBodyConverter()
   {
   }

   public RequestBody toRequestBody(String value) throws IOException
   {
      Buffer buffer = new Buffer ();
      // Encodes through a UTF-8 writer into an in-memory okio buffer.
      Writer writer = new OutputStreamWriter (buffer.outputStream (), UTF8_CHARSET);
      writer.write (value);
      // Closing flushes the writer's own buffer; reading before this could miss the tail of the
      // text.
      writer.close ();
      // readByteString drains the buffer into an immutable byte string that the body wraps.
      return RequestBody.create (JSON_MEDIA_TYPE, buffer.readByteString ());
   }
}
