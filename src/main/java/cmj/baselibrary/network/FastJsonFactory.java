/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with
 * fastjson. It holds the parser and serializer settings and copies them into a new
 * FastResponseConverter or FastJsonRequestConverter each time Retrofit asks for one. Settings
 * therefore affect only converters created after they are set. Instances come only from create(),
 * and each setter returns the factory so calls can be chained.
 */
package cmj.baselibrary.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter} which uses FastJson.
 * <p>
 * Because FastJson is so flexible in the types it supports, this converter assumes that it can
 * handle all types.
 */
public class FastJsonFactory extends Converter.Factory
{
    /**
     * Create an instance using a default {@link com.alibaba.fastjson.parser.ParserConfig} instance
     * for conversion.
     */
    public static FastJsonFactory create()
    {
        return new FastJsonFactory();
    }

    /**
     * The parser starts from fastjson's global config and default feature bits; serializer config
     * and both feature arrays start null, and the converters treat null as "use fastjson's
     * defaults".
     */
    private ParserConfig mParserConfig = ParserConfig.getGlobalInstance();
     private int featureValues = JSON.DEFAULT_PARSER_FEATURE;
    private Feature[] features;
    private SerializeConfig serializeConfig;
     private SerializerFeature[] serializerFeatures;

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit)
    {
        // Never returns null, so Retrofit uses this factory for every response type and no factory
        // added after it gets a chance.
        return new FastResponseConverter<>(type, mParserConfig, featureValues, features);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit)
    {
        // The type and annotations are ignored; every request body is serialized the same way.
        return new FastJsonRequestConverter<>(serializeConfig, serializerFeatures);
    }

    /**
     * Private so that create() is the only way to get an instance.
     */
    private FastJsonFactory()
    {

    }

    public ParserConfig getParserConfig()
    {
            return mParserConfig;
     }

    public FastJsonFactory setParserConfig(ParserConfig parserConfig)
    {
        mParserConfig = parserConfig;
        return this;
    }

    public int getParserFeatureValues()
    {
        return featureValues;
    }

    public FastJsonFactory setParserFeatureValues(int featureValues)
    {
        this.featureValues = featureValues;
        return this;
    }

    public Feature[] getParserFeatures()
    {
        return features;
    }

    public FastJsonFactory setParserFeatures(Feature[] features)
    {
        this.features = features;
        return this;
    }

    public SerializeConfig getSerializeConfig()
    {
        return serializeConfig;
    }

    public FastJsonFactory setSerializeConfig(SerializeConfig serializeConfig)
    {
        this.serializeConfig = serializeConfig;
        return this;
    }

    public SerializerFeature[] getSerializerFeatures()
    {
        return serializerFeatures;
    }

    public FastJsonFactory setSerializerFeatures(SerializerFeature[] serializerFeatures)
    {
        this.serializerFeatures = serializerFeatures;
        return this;
    }
}
