// Stands in for the share SDK's comment list screen (the SDK's comment UI is not in the tree).
package com.umeng.socialize.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.view.abs.BaseComentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of the entity, newest first, with a footer that loads older ones; a tap opens a
 * comment, the write button the share dialog.
 */
public class CommentActivity extends BaseComentActivity {
	/** A resource of the comment row, found by name. */
	static class ResourceRef {
		final int id;

		ResourceRef(int id) {
			this.id = id;
		}
	}

	List<UMComment> comments;
	final List<ResourceRef> resourceIds = new ArrayList<ResourceRef>();
	final int layoutIndex = 0;
	final int nameIndex = 1;
	final int contentIndex = 2;
	final int avatarIndex = 3;
	final int dateIndex = 4;
	final int locationIndex = 5;
	ListView listView;
	LoadMoreView loadMoreView;
	boolean loading;
	int selectedPosition = -1;
	String entityId;
	ShareBoard shareBoard;
	ShareEntity shareContent;
	private ProgressBar progress;

	private int find(ResourceHelper.ResourceType type, String name) {
		return ResourceHelper.getResourceId(this, type, name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareContent = shareEntity;
		entityId = shareEntity.platformKeyword;
		resourceIds.add(new ResourceRef(find(ResourceHelper.ResourceType.LAYOUT, "umeng_socialize_comment_item")));
		for (String name : new String[] { "umeng_socialize_comment_item_name", "umeng_socialize_comment_item_content",
				"umeng_socialize_comment_avatar", "umeng_socialize_comment_item_time",
				"umeng_socialize_comment_item_has_location" }) {
			resourceIds.add(new ResourceRef(find(ResourceHelper.ResourceType.ID, name)));
		}
		setContentView(find(ResourceHelper.ResourceType.LAYOUT, "umeng_socialize_comment_view"));
		listView = (ListView) findViewById(find(ResourceHelper.ResourceType.ID, "umeng_socialize_comment_list"));
		progress = (ProgressBar) findViewById(find(ResourceHelper.ResourceType.ID, "umeng_socialize_comment_list_progress"));
		loadMoreView = new CommentLoadMoreView(this, this);
		listView.addFooterView(loadMoreView);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		findViewById(find(ResourceHelper.ResourceType.ID, "umeng_socialize_comment_write"))
				.setOnClickListener(new ShareDialogClickListener(this));
		refresh();
	}

	/** Loads the newest comments again. */
	void refresh() {
		loading = true;
		comments = null;
		updateLoadingState();
		fetchComments(new CommentFetchListener(this), -1);
	}

	/** Loads the comments older than the given time, after those shown. */
	void fetchComments(String entityId, long since) {
		fetchComments(new CommentListListener(this), since);
	}

	void refreshAdapter() {
		List<String> rows = new ArrayList<String>();
		if (comments != null) {
			for (UMComment comment : comments) {
				rows.add(comment.userName + ": " + comment.content);
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	void updateLoadingState() {
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	/** The footer offers more while the last fetch brought comments, else a way back up. */
	void updateLoadMore() {
		loadMoreView.setState(comments == null || comments.isEmpty() ? LoadMoreView.LoadState.TOTOP
				: LoadMoreView.LoadState.CLICKTOLOAD);
	}

	void onMediaData(byte[] data) {
	}
}
