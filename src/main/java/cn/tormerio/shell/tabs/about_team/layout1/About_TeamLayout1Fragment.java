/*
 * Plugs AboutTeamAdapter into the base team-list fragment and narrows clicked items to
 * AboutTeamVO; the typed click handler is empty, so a click does nothing unless a subclass
 * overrides it.
 */
package cn.tormerio.shell.tabs.about_team.layout1;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.Pagination;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.tabs.about_team.base.AboutTeamLayoutBaseFragment;

import java.util.List;

public class About_TeamLayout1Fragment extends AboutTeamLayoutBaseFragment {

    @Override
    protected AppsArrayAdapter getListViewAdapyer(List mList) {

        return new AboutTeamAdapter(getActivity(), mList);
    }

    @Override
    protected void onItemClick(VO vo) {
        onItemClick((Pagination.AboutTeamVO) vo);
    }

    protected void onItemClick(Pagination.AboutTeamVO m) {
	}
}
