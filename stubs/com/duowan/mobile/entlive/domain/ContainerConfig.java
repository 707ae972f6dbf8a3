// Stand-in for the host's live template: a template config (trunk: the host's, branch: a plugin's).
package com.duowan.mobile.entlive.domain;

public abstract class ContainerConfig {
}
