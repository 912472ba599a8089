/*
 * Stand-in for the HeWeather SDK (interfaces.heweather.com.interfacesmodule), which no registry
 * here serves: the answer's language.
 */
package interfaces.heweather.com.interfacesmodule.bean;

public enum Lang {
    CHINESE_SIMPLIFIED("zh");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
