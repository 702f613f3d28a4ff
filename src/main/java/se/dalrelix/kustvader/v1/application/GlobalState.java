package se.dalrelix.kustvader.v1.application;

import android.app.Application;

/**
 * Container for global state information
 */
public class GlobalState extends Application {

}
