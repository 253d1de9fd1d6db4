/*
 * Retrofit request-body converter that serializes any value to UTF-8 JSON bytes with fastjson and
 * wraps them in an OkHttp RequestBody.
 */
package cmj.baselibrary.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class FastJsonRequestConverter<T> implements Converter<T, RequestBody>
{
    /**
     * Parsed once and shared by all instances; every body is labelled as JSON in UTF-8.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private SerializeConfig serializeConfig;
     private SerializerFeature[] serializerFeatures;

    FastJsonRequestConverter(SerializeConfig serializeConfig, SerializerFeature... serializerFeatures)
    {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = serializerFeatures;
    }

    @Override
    public RequestBody convert(T value) throws IOException
    {
        byte[] content = null;
        // Four branches pick the fastjson overload that matches which settings are non-null, so a
        // null config or feature array is never passed on.
        if (serializeConfig != null)
        {
            content = serializerFeatures != null ? JSON.toJSONBytes(value, serializeConfig, serializerFeatures)
                    : JSON.toJSONBytes(value, serializeConfig);
        }
        else
        {
            content = serializerFeatures != null ? JSON.toJSONBytes(value, serializerFeatures)
                    : JSON.toJSONBytes(value);
         }

        return RequestBody.create(MEDIA_TYPE, content);
    }
}
