// Stand-in for the host's live template: makes the presenter that a plugin's config puts over the
// template container's own presenter.
package com.duowan.mobile.basemedia.api.template;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;

public interface DLPresenterFactory {
    <V extends AbstractComponentContainer> DLContainerMvpPresenter<V> create(ContainerMvpPresenter<V> parent);
}
