package com.exe4j;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Execute;

/**
 * Base class of the Ant tasks that run an executable on a project file.
 */
public abstract class BaseProjectTask extends BaseTask {

  private File projectfile;

  /**
   * The project file that is passed to the executable as its last argument.
   *
   * @param projectfile
   */
  public void setProjectfile(File projectfile) {
    this.projectfile = projectfile;
  }

  /**
   * Adds the options that go between the executable and the project file.
   */
  protected abstract void addAdditionalOptions(List parameters);

  /**
   * Runs the executable on the project file and fails the build when it fails.
   */
  public void execute() throws BuildException {
    // The base check runs first, so a build missing both homedir and projectfile reports homedir.
    super.execute();
    if (projectfile == null) {
      throw new BuildException("property \"projectfile\" must be set for task " + getTaskName());
    }

    List cl = new ArrayList();
    // On Unix the executable is started through /bin/sh, as in CreateBundleTask.
    if (!isWindows()) {
      cl.add("/bin/sh");
    }
    cl.add(getExecutableFile().getPath());
    addAdditionalOptions(cl);
    // The project file is always the last argument, after whatever options the subclass added.
    cl.add(projectfile.getPath());

    // A non-zero exit code comes back as a BuildException naming the return code, which fails the
    // build.
    Execute.runCommand(this, (String[]) cl.toArray(new String[cl.size()]));
  }
}
