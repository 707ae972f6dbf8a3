// Stand-in for the host's live template: a component a template places into a room.
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IComponent {
}
