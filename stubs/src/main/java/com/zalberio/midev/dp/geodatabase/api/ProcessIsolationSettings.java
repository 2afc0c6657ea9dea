// Replaces the FileGDB API: settings for running it in another JVM, held but unused (see FileGDBAPIs).
package com.zalberio.midev.dp.geodatabase.api;

import com.google.common.collect.Range;

import java.io.Serializable;
import java.util.List;

/** The RMI port range, additional classpath and JVM arguments of an isolated API process. */
public final class ProcessIsolationSettings implements Serializable
{
    private Range<Integer> m_rmiPortRange;
    private String m_additionalClasspath;
    private List<String> m_jvmArgs;

    public Range<Integer> getRMIPortRange()
    {
        return m_rmiPortRange;
    }

    public void setRMIPortRange(final Range<Integer> rmiPortRange)
    {
        m_rmiPortRange = rmiPortRange;
    }

    public String getAdditionalClasspath()
    {
        return m_additionalClasspath;
    }

    public void setAdditionalClasspath(final String additionalClasspath)
    {
        m_additionalClasspath = additionalClasspath;
    }

    public List<String> getJVMArgs()
    {
        return m_jvmArgs;
    }

    public void setJVMArgs(final List<String> jvmArgs)
    {
        m_jvmArgs = jvmArgs;
    }
}
