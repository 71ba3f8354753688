/*
 * Ant task that runs the createbundle executable for a configured Java home. The setters record
 * optional attributes, and execute first requires javahome and then builds an argument list that
 * Ant's Execute.runCommand launches. For example, on a non-Windows host with outputDirectory
 * "out", version "1.0" and no id, the list is /bin/sh, the executable path, -o, out, -v, 1.0, and
 * then the Java home path.
 */
package com.install4j;

import com.exe4j.BaseTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Execute;

public class CreateBundleTask extends BaseTask {

  private File javaHome;
  private File outputDirectory;
  private String version;
  private String id;

  public void setJavaHome(File javaHome) {
    this.javaHome = javaHome;
  }

  public void setOutputDirectory(File outputDirectory) {
    this.outputDirectory = outputDirectory;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setId(String id) {
    this.id = id;
  }

  protected String getApplicationName() {
    return "install4j";
  }

  protected String getExecutableFileNameWindows() {
    return "createbundle.exe";
  }

  protected String getExecutableFileNameUnix() {
    return "createbundle";
  }

  public void execute() throws BuildException
  {
    super.execute();

    // Checked here because createCommandLine calls javaHome.getPath() without a null check.
    if (javaHome == null) {
      throw new BuildException("property \"javahome\" must be set for task " + this.getTaskName());
    }

    // run the createbundle executable
    Execute.runCommand(this, createCommandLine());
  }

  private String[] createCommandLine() throws BuildException {
    List cl = new ArrayList();
    // On non-Windows hosts the executable path is passed to /bin/sh instead of being run directly.
    if (!isWindows()) {
      cl.add("/bin/sh");
    }
    cl.add(getExecutableFile().getPath());

    if (outputDirectory != null) {
      cl.add("-o");
      cl.add(outputDirectory.getPath());
    }
    if (version != null) {
      cl.add("-v");
      cl.add(version);
    }
    if (id != null) {
      cl.add("-i");
      cl.add(id);
    }

    // The Java home path always comes last, after whichever optional flags were set.
    cl.add(javaHome.getPath());

    return (String[]) cl.toArray(new String[cl.size()]);
  }
}
