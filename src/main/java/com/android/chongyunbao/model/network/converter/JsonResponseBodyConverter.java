/*
 * Reads each response body fully into a String and closes it, so Retrofit calls built with this
 * converter receive raw text and parse it themselves.
 */
package com.android.chongyunbao.model.network.converter;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

/**
 * Converter实现类，把api接口返回的响应体转换为字符串
 */

public class JsonResponseBodyConverter implements Converter<ResponseBody, Object>
{
   @Override
   public Object convert(ResponseBody responseBody) throws IOException
   {
      return fromResponseBody(responseBody);
   }

   /**
    * fromResponseBody
    * 处理完请求内容后关闭资源
    * @return String 响应体字符串
    */
   public String fromResponseBody(ResponseBody responseBody) throws IOException
   {
      try
      {
         // string() loads the whole body into memory, decoding with the Content-Type charset or
         // UTF-8 if none is given.
         return responseBody.string();
      }
      finally
      {
         // Closing in finally releases the connection even when reading throws.
         responseBody.close();
      }
   }
}
