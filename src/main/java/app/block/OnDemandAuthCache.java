package app.block;

import java.util.HashMap;

public class OnDemandAuthCache {

    // package name -> time in millis until which the app may be used
    public HashMap<String, Long> allowedUntilByPackage = new HashMap<>();

}
