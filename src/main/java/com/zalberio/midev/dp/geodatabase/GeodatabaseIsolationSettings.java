/*
 * Public wrapper around one ProcessIsolationSettings that holds the RMI port range, extra
 * classpath and JVM arguments for running the geodatabase API in another process. Every accessor
 * delegates to the wrapped object, and getSettings hands that same object to
 * GeodatabaseAPIHelper.getAPI.
 */
package com.zalberio.midev.dp.geodatabase;

import com.google.common.collect.Range;
import com.zalberio.midev.dp.geodatabase.api.ProcessIsolationSettings;

import java.io.Serializable;
import java.util.List;

/**
 * Specifies the settings that should be used to launch the GeoDatabase API into another process.
 */
public final class GeodatabaseIsolationSettings implements Serializable {

    private final ProcessIsolationSettings m_settings = new ProcessIsolationSettings();

    public GeodatabaseIsolationSettings() {

    }

    public Range<Integer> getRMIPortRange() {
        return m_settings.getRMIPortRange();
    }

    public void setRMIPortRange(Range<Integer> rmiPortRange) {
        m_settings.setRMIPortRange(rmiPortRange);
    }

    public String getAdditionalClasspath() {
        return m_settings.getAdditionalClasspath();
    }

    public void setAdditionalClasspath(String additionalClasspath) {
        m_settings.setAdditionalClasspath(additionalClasspath);
    }

    public List<String> getJVMArgs() {
        return m_settings.getJVMArgs();
    }

    public void setJVMArgs(List<String> jvmArgs) {
        m_settings.setJVMArgs(jvmArgs);
    }

    /**
     * Returns the same instance on every call, so setter changes made after registration with
     * useProcessIsolation reach the argument of later getAPI calls.
     */
    ProcessIsolationSettings getSettings() {
        return m_settings;
    }
}
