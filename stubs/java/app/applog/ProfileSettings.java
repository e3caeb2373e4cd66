// Stand-in for the AppLog SDK's custom profile settings, under the name the facade uses.
package app.applog;

public class ProfileSettings {
}
