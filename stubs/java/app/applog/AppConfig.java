// Stand-in for the AppLog SDK's start-up configuration, under the name the facade uses.
package app.applog;

public class AppConfig {
    private final String appId;
    private final String channel;
    private String statsName;

    public AppConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getStatsName() {
        return statsName;
    }

    public void setStatsName(String statsName) {
        this.statsName = statsName;
    }
}
