/*
 * Plugs into Retrofit as a converter factory that accepts every request and response type,
 * ignoring the declared type and annotations. Request bodies are built by JsonRequestBodyConverter
 * and responses come back as raw strings from JsonResponseBodyConverter. Because Retrofit asks
 * factories in the order they were added, no factory registered after this one is ever consulted.
 */
package com.android.chongyunbao.model.network.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory
   {
      public static JsonConverterFactory getInstance()
      {
         // Each call builds a new factory; nothing is cached or shared.
         return new JsonConverterFactory ();
      }

      private JsonConverterFactory()
      {
      }

      @Override
      public Converter<ResponseBody, ?> responseBodyConverter(
              Type type,
              Annotation[] annotations,
              Retrofit retrofit)
      {
         return new JsonResponseBodyConverter ();
      }

      @Override
      public Converter<?, RequestBody> requestBodyConverter(
              Type type,
              Annotation[] parameterAnnotations,
              Annotation[] methodAnnotations,
              Retrofit retrofit)
      {
         return new JsonRequestBodyConverter ();
      }
   }
