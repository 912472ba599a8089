/*
 * Stand-in for the HeWeather SDK (interfaces.heweather.com.interfacesmodule), which no registry
 * here serves: one place's current weather, as the weather/now answer gives it.
 */
package interfaces.heweather.com.interfacesmodule.bean.weather.now;

public class Now {
    private Basic basic;
    private NowBase now;

    public Basic getBasic() {
        return basic;
    }

    public NowBase getNow() {
        return now;
    }

    public static class Basic {
        private String parent_city;

        public String getParent_city() {
            return parent_city;
        }
    }

    public static class NowBase {
        private String cond_txt;
        private String tmp;

        public String getCond_txt() {
            return cond_txt;
        }

        public String getTmp() {
            return tmp;
        }
    }
}
