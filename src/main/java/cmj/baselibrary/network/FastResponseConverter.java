/*
 * Retrofit response-body converter that reads the whole body as a string and parses it with
 * fastjson into the type Retrofit requested.
 */
package cmj.baselibrary.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class FastResponseConverter<T> implements Converter<ResponseBody, T>
{
    /**
     * Stands in for a null feature array, so parseObject always gets an array.
     */
    private static final Feature[] EMPTY_PARSER_FEATURES = new Feature[0];
    private Type mType;
    private ParserConfig config;
    private int featureValues;
    private Feature[] features;

    FastResponseConverter(Type type, ParserConfig config, int featureValues, Feature... features)
    {
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    @Override
    public T convert(ResponseBody value) throws IOException
    {
        // value.string() loads the entire body into memory before parsing, and the finally block
        // closes the body even when parsing throws.
        try
        {
            return JSON.parseObject(value.string(), mType, config, featureValues,
                    features == null ? EMPTY_PARSER_FEATURES : features);
        }
        finally
        {
            value.close();
        }

    }
}
