package com.exe4j;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.condition.Os;

/**
 * Base class of the Ant tasks that run an executable from the bin directory of an installation.
 */
public abstract class BaseTask extends Task {

  private File homedir;

  /**
   * The directory where the application is installed; the executable is taken from its bin directory.
   *
   * @param homedir
   */
  public void setHomedir(File homedir) {
    this.homedir = homedir;
  }

  protected abstract String getApplicationName();

  protected abstract String getExecutableFileNameWindows();

  protected abstract String getExecutableFileNameUnix();

  protected boolean isWindows() {
    return Os.isFamily(Os.FAMILY_WINDOWS);
  }

  protected File getExecutableFile() {
    String fileName = isWindows() ? getExecutableFileNameWindows() : getExecutableFileNameUnix();
    // For example, homedir /opt/app on Unix gives /opt/app/bin/ followed by the Unix file name.
    return new File(new File(homedir, "bin"), fileName);
  }

  /**
   * Checks that the home directory is set and holds the executable; subclasses then run it.
   */
  public void execute() throws BuildException {
    // This is checked before the path is built, because a null homedir would make the executable
    // path a relative "bin" path.
    if (homedir == null) {
      throw new BuildException("property \"homedir\" must be set for task " + getTaskName());
    }
    File executableFile = getExecutableFile();
    // isFile is false for a missing path and also for a directory of that name.
    if (!executableFile.isFile()) {
      throw new BuildException("the " + getApplicationName() + " executable " + executableFile.getPath() + " does not exist");
    }
  }
}
