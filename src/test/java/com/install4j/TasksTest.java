/*
 * Runs each target of the test build file in a fresh Ant project and compares the last line a task
 * printed, or the BuildException message, with the expected command line or error. run creates the
 * project, adds a logger that records task output, loads the build file and executes one target,
 * while failure expects run to throw and returns the message. The expected strings fix the option
 * order, the absolute paths under DIR and the error wording.
 */
package com.install4j;

import java.io.File;

import junit.framework.TestCase;
import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/**
 * Runs the targets of src/test/resources/tasks.xml through Ant, as a user's build file runs the
 * tasks, and reads the command line that the stand-in executables print.
 */
public class TasksTest extends TestCase {

  private static final File BUILD_FILE = new File("src/test/resources/tasks.xml").getAbsoluteFile();
  /**
   * DIR ends with the separator, so expected paths are built by plain concatenation, e.g. DIR +
   * "tasks.xml".
   */
  private static final String DIR = BUILD_FILE.getParent() + File.separator;

  /**
   * Each INFO message from a task overwrites this field, so after a target it holds the last such
   * message; it is not reset between runs within one test.
   */
  private String printed;

  private String run(String target) {
    Project project = new Project();
    project.init();
    // Surefire sets a basedir system property, which would win over the build file's basedir.
    project.setUserProperty("basedir", BUILD_FILE.getParent());
    project.addBuildListener(new DefaultLogger() {
      // keeps the last line that an executable printed on its standard output
      public void messageLogged(BuildEvent event) {
        // Messages without a task, such as Ant's own target and build messages, are skipped.
        if (event.getTask() != null && event.getPriority() == Project.MSG_INFO) {
          printed = event.getMessage();
        }
      }
    });
    ProjectHelper.configureProject(project, BUILD_FILE);
    project.executeTarget(target);
    return printed;
  }

  private String failure(String target) {
    try {
      run(target);
    } catch (BuildException e) {
      return e.getMessage();
    }
    fail("target " + target + " did not fail");
    // fail throws, so this return is never reached; it is there only because the method must
    // return a value.
    return null;
  }

  public void testInstall4JTaskPassesAllOptionsInOrder() {
    assertEquals("-J-Xmx600m --win-keystore-password=w --mac-keystore-password=m -p -n -u -g -s -b 1,2 -m windows,macos"
        + " -f " + DIR + "vars.properties -D a=1,m:b= " + DIR + "tasks.xml", run("compile"));
  }

  public void testInstall4JTaskVariableErrors() {
    assertEquals("The property 'name' of all variable elements must be set.", failure("variable-no-name"));
    assertEquals("The property 'name' of all variable elements must not be empty.", failure("variable-blank-name"));
    assertEquals("The property 'value' of all variable elements must be set.", failure("variable-no-value"));
  }

  public void testInstall4JTaskDropsBlankBuildIdsButKeepsEmptyMediaTypes() {
    // Blank build ids produce no -b option, but the empty media type list still yields -m with an
    // empty value, hence the two spaces.
    assertEquals("-m  " + DIR + "tasks.xml", run("compile-blank-ids"));
  }

  public void testInstall4JTaskFailures() {
    assertEquals("property \"homedir\" must be set for task install4j", failure("no-homedir"));
    assertTrue(failure("no-executable").indexOf("install4j executable " + DIR + "bin" + File.separator + "install4jc") >= 0);
    assertEquals("property \"projectfile\" must be set for task install4j", failure("no-projectfile"));
    // The executable exits with code 1 here, and Execute.runCommand turns that into a
    // BuildException that names the return code.
    assertTrue(failure("missing-projectfile").indexOf("failed with return code 1") >= 0);
  }

  public void testCreateBundleTaskPassesAllOptions() {
    assertEquals("-o " + DIR + "out -v 2.0 -i app " + System.getProperty("java.home"), run("bundle"));
  }

  public void testCreateBundleTaskOptionalAndRequiredAttributes() {
    assertEquals(System.getProperty("java.home"), run("bundle-plain"));
    assertEquals("property \"javahome\" must be set for task createbundle", failure("bundle-no-javahome"));
  }
}
