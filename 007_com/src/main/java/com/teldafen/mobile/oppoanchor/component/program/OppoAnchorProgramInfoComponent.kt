/*
 * Declares an empty, open subclass of ProgramInfoFragment that inherits everything unchanged and
 * can itself be subclassed.
 */
package com.teldafen.mobile.oppoanchor.component.program

import com.yy.mobile.ui.programinfo.ProgramInfoFragment

open class OppoAnchorProgramInfoComponent: ProgramInfoFragment() {

}
