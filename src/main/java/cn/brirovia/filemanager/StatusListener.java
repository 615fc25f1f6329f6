/*
 * Receives the target path when a paste or unzip finishes, through NotifyIntentService.sendStatus.
 */
package cn.brirovia.filemanager;

public interface StatusListener {

    void onStatusChanged(String targetPath);
}
