/*
 * Turns a weather description string into a Type constant, and a Type into a drawable resource id
 * from either a small or a big icon set. Callers first resolve text with getWeatherType, then pass
 * the result, possibly null, to getWeatherDrawable or getBigWeatherDrawable; both drawable methods
 * fall back to the cloudy icon. The only shared state is a static map that is filled once when the
 * class initializes and only read afterwards. The four smaller enums at the end stand apart and
 * are not accepted by either drawable method.
 */
package com.tencent.mia.homevoiceassistant.domain.weather;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.mutils.Log;

import java.util.HashMap;

public class WeatherManager {
    /**
     * Keys are exact description strings, and each of the 25 Type constants appears as a value
     * exactly once, so the map is one-to-one.
     */
    private static HashMap<String, Type> weatherDescribeMap = new HashMap<String, Type>();

    static {
        // Runs once at class load, before any static method can read the map. A description added
        // here must match the incoming text character for character, because the lookup does no
        // trimming and no partial matching.
        weatherDescribeMap.put("晴", Type.FINE);
        weatherDescribeMap.put("多云", Type.CLOUDY);
        weatherDescribeMap.put("阴", Type.OVERCAST);
        weatherDescribeMap.put("阵雨", Type.SHOWER);
        weatherDescribeMap.put("雷阵雨", Type.THUNDERSHOWER);
        weatherDescribeMap.put("雷阵雨伴有冰雹", Type.HAILSTONE);
        weatherDescribeMap.put("雨夹雪", Type.SLEET);
        weatherDescribeMap.put("小雨", Type.LIGHT_RAIN);
        weatherDescribeMap.put("中雨", Type.MODERATE_RAIN);
        weatherDescribeMap.put("大雨", Type.HEAVY_RAIN);
        weatherDescribeMap.put("暴雨", Type.RAINSTORM);
        weatherDescribeMap.put("大暴雨", Type.HEAVY_RAINSTORM);
        weatherDescribeMap.put("特大暴雨", Type.EXTRAORDINARY_RAINSTORM);
        weatherDescribeMap.put("阵雪", Type.SNOW_SHOWER);
        weatherDescribeMap.put("小雪", Type.LIGHT_SNOW);
        weatherDescribeMap.put("中雪", Type.MODERATE_SNOW);
        weatherDescribeMap.put("大雪", Type.HEAVY_SNOW);
        weatherDescribeMap.put("暴雪", Type.SNOWSTORM);
        weatherDescribeMap.put("雾", Type.FOG);
        weatherDescribeMap.put("冻雨", Type.FREEZING_RAIN);
        weatherDescribeMap.put("沙尘暴", Type.SANDSTORM);
        weatherDescribeMap.put("浮尘", Type.DUST);
        weatherDescribeMap.put("扬沙", Type.SAND_BLOWING);
        weatherDescribeMap.put("强沙尘暴", Type.HEAVY_SANDSTORM);
        weatherDescribeMap.put("霾", Type.HAZE);
    }

    /**
     * Returns the Type only on an exact key match and null for anything else, including null input
     * or text with extra spaces. For example, looking up the cloudy key followed by a space
     * returns null, and the drawable methods then render that null as cloudy.
     */
    public static Type getWeatherType(String describe) {
        Type weather = weatherDescribeMap.get(describe);
        return weather;
    }

    /**
     * Maps a Type to a small icon resource id. A null type, and any constant without its own case,
     * both yield the cloudy icon.
     */
    public static int getWeatherDrawable(Type type) {
        // Logs before the null check, so a failed lookup appears in the log as type = null.
        Log.d("WeatherManager", "type = " + type);
        // Preset to cloudy so that the early return for null needs no separate value.
        int drawableId = R.drawable.weather_cloudy;
        if (type == null) {
            return drawableId;
        }
        switch (type) {
            case FINE:
                drawableId = R.drawable.weather_fine;
                break;
            case CLOUDY:
                drawableId = R.drawable.weather_cloudy;
                break;
            case OVERCAST:
                drawableId = R.drawable.weather_overcast;
                break;
            case SHOWER:
                drawableId = R.drawable.weather_shower;
                break;
            case THUNDERSHOWER:
                drawableId = R.drawable.weather_thundershower;
                break;
            case HAILSTONE:
                drawableId = R.drawable.weather_hailstone;
                break;
            case SLEET:
                drawableId = R.drawable.weather_sleet;
                break;
            case LIGHT_RAIN:
                drawableId = R.drawable.weather_light_rain;
                break;
            case MODERATE_RAIN:
                drawableId = R.drawable.weather_moderate_rain;
                break;
            case HEAVY_RAIN:
                drawableId = R.drawable.weather_heavy_rain;
                break;
            case RAINSTORM:
                drawableId = R.drawable.weather_rainstorm;
                break;
            // These two types share one icon, so the returned id alone cannot tell them apart.
            case HEAVY_RAINSTORM:
            case EXTRAORDINARY_RAINSTORM:
                drawableId = R.drawable.weather_heavy_rainstorm;
                break;
            case SNOW_SHOWER:
                drawableId = R.drawable.weather_snow_shower;
                break;
            case LIGHT_SNOW:
                drawableId = R.drawable.weather_light_snow;
                break;
            case MODERATE_SNOW:
                drawableId = R.drawable.weather_moderate_snow;
                break;
            case HEAVY_SNOW:
                drawableId = R.drawable.weather_heavy_snow;
                break;
            case SNOWSTORM:
                drawableId = R.drawable.weather_snowstorm;
                break;
            case FOG:
                drawableId = R.drawable.weather_fog;
                break;
            case FREEZING_RAIN:
                drawableId = R.drawable.weather_freezing_rain;
                break;
            case SANDSTORM:
                drawableId = R.drawable.weather_sandstorm;
                break;
            case DUST:
                drawableId = R.drawable.weather_dust;
                break;
            case SAND_BLOWING:
                drawableId = R.drawable.weather_sand_blowing;
                break;
            case HEAVY_SANDSTORM:
                drawableId = R.drawable.weather_heavy_sandstorm;
                break;
            case HAZE:
                drawableId = R.drawable.weather_haze;
                break;
            // Reached only by a constant that is not listed above, and keeps the same cloudy
            // fallback as null.
            default:
                drawableId = R.drawable.weather_cloudy;
                break;
        }
        return drawableId;
    }

    /**
     * Same mapping as getWeatherDrawable, but it uses the big icon set. A case added to one switch
     * needs the same case in the other, or the two icon sizes will disagree.
     */
    public static int getBigWeatherDrawable(Type type) {
        Log.d("WeatherManager", "type = " + type);
        // Null and unlisted constants fall back to the big cloudy icon.
        int drawableId = R.drawable.big_weather_cloudy;
        if (type == null) {
            return drawableId;
        }
        switch (type) {
            case FINE:
                drawableId = R.drawable.big_weather_fine;
                break;
            case CLOUDY:
                drawableId = R.drawable.big_weather_cloudy;
                break;
            case OVERCAST:
                drawableId = R.drawable.big_weather_overcast;
                break;
            case SHOWER:
                drawableId = R.drawable.big_weather_shower;
                break;
            case THUNDERSHOWER:
                drawableId = R.drawable.big_weather_thundershower;
                break;
            case HAILSTONE:
                drawableId = R.drawable.big_weather_hailstone;
                break;
            case SLEET:
                drawableId = R.drawable.big_weather_sleet;
                break;
            case LIGHT_RAIN:
                drawableId = R.drawable.big_weather_light_rain;
                break;
            case MODERATE_RAIN:
                drawableId = R.drawable.big_weather_moderate_rain;
                break;
            case HEAVY_RAIN:
                drawableId = R.drawable.big_weather_heavy_rain;
                break;
            case RAINSTORM:
                drawableId = R.drawable.big_weather_rainstorm;
                break;
            // As in the small set, both rainstorm intensities share one big icon.
            case HEAVY_RAINSTORM:
            case EXTRAORDINARY_RAINSTORM:
                drawableId = R.drawable.big_weather_heavy_rainstorm;
                break;
            case SNOW_SHOWER:
                drawableId = R.drawable.big_weather_snow_shower;
                break;
            case LIGHT_SNOW:
                drawableId = R.drawable.big_weather_light_snow;
                break;
            case MODERATE_SNOW:
                drawableId = R.drawable.big_weather_moderate_snow;
                break;
            case HEAVY_SNOW:
                drawableId = R.drawable.big_weather_heavy_snow;
                break;
            case SNOWSTORM:
                drawableId = R.drawable.big_weather_snowstorm;
                break;
            case FOG:
                drawableId = R.drawable.big_weather_fog;
                break;
            case FREEZING_RAIN:
                drawableId = R.drawable.big_weather_freezing_rain;
                break;
            case SANDSTORM:
                drawableId = R.drawable.big_weather_sandstorm;
                break;
            case DUST:
                drawableId = R.drawable.big_weather_dust;
                break;
            case SAND_BLOWING:
                drawableId = R.drawable.big_weather_sand_blowing;
                break;
            case HEAVY_SANDSTORM:
                drawableId = R.drawable.big_weather_heavy_sandstorm;
                break;
            case HAZE:
                drawableId = R.drawable.big_weather_haze;
                break;
            default:
                drawableId = R.drawable.big_weather_cloudy;
                break;
        }
        return drawableId;
    }

    /**
     * Full set of conditions that the map and both drawable methods work with. A new constant
     * needs a map entry to be reachable from text, and a case in each switch to avoid the cloudy
     * fallback.
     */
    public enum Type {
        FINE, CLOUDY, OVERCAST,

        SHOWER, THUNDERSHOWER, HAILSTONE, SLEET,

        LIGHT_RAIN, MODERATE_RAIN, HEAVY_RAIN, RAINSTORM, HEAVY_RAINSTORM, EXTRAORDINARY_RAINSTORM,
        //There are six types of rain

        SNOW_SHOWER, LIGHT_SNOW, MODERATE_SNOW, HEAVY_SNOW, SNOWSTORM,
        //These are five types of snow

        FOG, FREEZING_RAIN, SANDSTORM,

        DUST, SAND_BLOWING, HEAVY_SANDSTORM,
        //These are three types of dust

        HAZE
    }

    /**
     * The enums from here on regroup some conditions under short names such as LIGHT or STORM.
     * They have no link to Type in this class, so Normal.FINE cannot be passed where Type.FINE is
     * expected.
     */
    public enum Normal {
        FINE, CLOUDY, OVERCAST, FOG, HAZE;
    }

    /**
     * Constant names such as SHOWER and LIGHT recur in Snow, so each one must be read together
     * with its enum.
     */
    public enum Rain {
        HAILSTONE, SLEET, THUNDERSHOWER, FREEZING,

        SHOWER, LIGHT, MODERATE, HEAVY, STORM, HEAVY_STORM, EXTRAORDINARY_STORM;
    }

    public enum Snow {
        SHOWER, LIGHT, MODERATE, HEAVY, STORM;
    }

    public enum Dust {
        DUST, SAND_BLOWING, HEAVY_SANDSTORM;
    }
}
