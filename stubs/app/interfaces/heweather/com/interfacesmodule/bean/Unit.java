/*
 * Stand-in for the HeWeather SDK (interfaces.heweather.com.interfacesmodule), which no registry
 * here serves: metric or imperial units.
 */
package interfaces.heweather.com.interfacesmodule.bean;

public enum Unit {
    METRIC("m");

    private final String code;

    Unit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
