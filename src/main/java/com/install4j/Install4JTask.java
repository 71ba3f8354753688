package com.install4j;

import com.exe4j.BaseProjectTask;
import com.install4j.compiler.components.KeystoreType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;

/**
 * This class is used to call the install4j command outside of the install4j IDE. It is a simple interface to the
 * non-GUI functions of install4j.
 */
public class Install4JTask extends BaseProjectTask {
  private boolean preserve = false;
  private boolean faster = false;
  private boolean disableSigning = false;
  private boolean buildSelected = false;
  private String buildIds = null;
  private String mediaTypes = null;
  private boolean debug = false;
  private String winKeystorePassword = null;
  private String macKeystorePassword = null;

  private List variables = new ArrayList();
  private List vmParameters = new ArrayList();
  private File variablefile = null;

  /**
   * The preserve property specifies whether the -p option is passed to the compiler.
   *
   * @param preserve
   */
  public void setPreserve(boolean preserve) {
    this.preserve = preserve;
  }

  /**
   * The faster property specifies if the checksums of the generated files are calculated or not.
   *
   * @param faster
   */
  public void setFaster(boolean faster) {
    this.faster = faster;
  }

  /**
   * The disableSigning property specifies whether the "Disable Signing" flag in the media file settings will be set to
   * force an unsigned installer.
   *
   * @param disableSigning
   */
  public void setDisableSigning(boolean disableSigning) {
    this.disableSigning = disableSigning;
  }

  /**
   * The buildSelected property specifies if only build tagged as selected in the UI should be built.
   *
   * @param buildSelected
   */
  public void setBuildSelected(boolean buildSelected) {
    this.buildSelected = buildSelected;
  }

  /**
   * Sets a variable to be referenced in a project.
   */
  public void addConfiguredVariable (Variable v) {
    // Checking at add time means a bad variable element fails the build as Ant configures the
    // task, before any command runs; check also trims the name in place.
    v.check();
    variables.add (v);
  }

  /**
   * Adds a virtual machine parameter that is passed to the JVM on start.
   */
  public void addConfiguredVmParameter (VmParameter value) {
    // The value is not checked, so an unset value is passed on as "-Jnull".
    vmParameters.add (value);
  }


  /**
   * The path to an optional property file that is used to resolve project variables.
   * @param variablefile
   */
  public void setVariablefile(File variablefile) {
    this.variablefile = variablefile;
  }

  /**
   * Comma-delimited list of build ids to make. All builds are made if this is not specified.
   * @param buildIds
   */
  public void setBuildIds(String buildIds) {
    this.buildIds = buildIds;
  }

  /**
   * Comma-delimited list of media types to make. All media types are made if this is not specified.
   * @param mediaTypes
   */
  public void setMediaTypes(String mediaTypes) {
    this.mediaTypes = mediaTypes;
  }

  /**
   * Produces a debug build.
   * @param debug
   */
  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  /**
   * The password for the Windows keystore.
   * @param winKeystorePassword
   */
  public void setWinKeystorePassword(String winKeystorePassword) {
    this.winKeystorePassword = winKeystorePassword;
  }

  /**
   * The password for the Mac OS keystore.
   * @param macKeystorePassword
   */
  public void setMacKeystorePassword(String macKeystorePassword) {
    this.macKeystorePassword = macKeystorePassword;
  }

  protected String getApplicationName() {
    return "install4j";
  }

  protected String getExecutableFileNameWindows() {
    return "install4jc.exe";
  }

  protected String getExecutableFileNameUnix() {
    return "install4jc";
  }

  /**
   * Adds the install4j compiler options to the list supplied by the base task; flags appear in
   * this fixed order.
   */
  protected void addAdditionalOptions(List parameters) {
    for (Iterator iterator = vmParameters.iterator(); iterator.hasNext();) {
      VmParameter vmParameter = (VmParameter) iterator.next();
      // Each VM parameter is prefixed with -J, e.g. "-Xmx600m" becomes "-J-Xmx600m"; these are
      // added first, before all other options.
      parameters.add("-J" + vmParameter.value);
    }

    // Passwords are joined to their option with '=', e.g. "--win-keystore-password=secret", and
    // are only added when set.
    if (winKeystorePassword != null) {
      parameters.add(KeystoreType.WINDOWS.getCommandLineOption() + "=" + winKeystorePassword);
    }
    if (macKeystorePassword != null) {
      parameters.add(KeystoreType.MACOS.getCommandLineOption() + "=" + macKeystorePassword);
    }

    if (preserve) {
      parameters.add("-p");
    }
    if (faster) {
      parameters.add("-n");
    }
    if (disableSigning) {
      parameters.add("-u");
    }
    if (debug) {
      parameters.add("-g");
    }
    if (buildSelected) {
      parameters.add("-s");
    }

    // A blank or whitespace-only list of build ids is dropped, so all builds are made; the list
    // itself is passed untrimmed.
    if (buildIds != null && buildIds.trim().length() > 0) {
      parameters.add("-b");
      parameters.add(buildIds);
    }

    // Unlike the build ids, an empty media type string is still passed on with -m.
    if (mediaTypes != null) {
      parameters.add("-m");
      parameters.add(mediaTypes);
    }

    if (variablefile != null) {
      parameters.add("-f");
      parameters.add(variablefile.getPath());
    }

    // All variables go into a single -D argument, e.g. name "a"=1 and media file "m" with "b"=2
    // give "-D a=1,m:b=2".
    if (variables.size() > 0) {
      parameters.add("-D");
      parameters.add(getVariablesCommandLineValue());
    }
  }

  /**
   * Entries are joined with commas and names with '='; a value that itself holds a comma or '=' is
   * passed unescaped.
   */
  private String getVariablesCommandLineValue() {
    StringBuffer value = new StringBuffer();
    for (Iterator iterator = variables.iterator(); iterator.hasNext();) {
      Variable variable = (Variable) iterator.next();
      if (variable.mediafileId != null) {
        value.append(variable.mediafileId);
        value.append(':');
      }
      value.append(variable.name);
      value.append('=');
      value.append(variable.value);
      // No separator after the last entry, so a single variable yields just "name=value".
      if (iterator.hasNext()) {
        value.append(',');
      }
    }
    return value.toString();
  }

  /**
   * Represents the XML variables element. A variable represents a custom replacement property that is used to
   * configure the compiler at run-time.
   */
  public static class Variable {
    private String value;
    private String name;
    private String mediafileId;

    /**
     * Sets the variable's name.
     */
    public void setName(String name) {
      this.name = name;
    }

    /**
     * Sets the variable's value.
     */
    public void setValue(String value) {
      this.value = value;
    }

    /**
     * Sets the id of the media file id for which this variable is set. If no media file id is set, the variable is set
     * globally for the project.
     */
    public void setMediafileId(String mediafileId) {
      this.mediafileId = mediafileId;
    }

    /**
     * The name must be set and non-blank after trimming, and the value must be set; an empty value
     * is allowed. The media file id is optional.
     */
    private void check() throws BuildException {
      if (name == null) {
        throw new BuildException("The property 'name' of all variable elements must be set.");
      }
      name = name.trim();
      if (name.length() == 0) {
        throw new BuildException("The property 'name' of all variable elements must not be empty.");
      }
      if (value == null) {
        throw new BuildException("The property 'value' of all variable elements must be set.");
      }
    }
  }

  /**
   * Represents the XML vmparameter element. A vm parameter is used to pass options to the JVM when executing the install4j
   * command.
   */
  public static class VmParameter {
    private String value;

    /**
     * Sets the virtual machine parameter, e.g. -Xmx600m
     */
    public void setValue(String value) {
      this.value = value;
    }
  }
}
