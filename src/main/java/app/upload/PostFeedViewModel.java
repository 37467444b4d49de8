/*
 * Tracks a list of feed posts and the selected post in LiveData, along with postState,
 * sameSelection and currentPostId. selectPost picks a state and goes through updatePost.
 * updatePost sets sameSelection by comparing with the previous selection before it replaces it and
 * swaps the list entry. removePost clears the selection and drops the post. All writes use
 * setValue, so calls belong on the main thread.
 */
package app.upload;

import android.app.Application;

import app.model.FeedPostBean;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.AndroidViewModel;

public class PostFeedViewModel extends AndroidViewModel {

    public MutableLiveData<List<FeedPostBean>> posts;
    public MutableLiveData<FeedPostBean> selectedPost;

    public int postState = 0;
    public int sameSelection = 0;
    public long currentPostId = 0;
    public int lastIndex = -1;

    public boolean loading = false;


    public PostFeedViewModel(Application application) {
        super(application);
        posts = new MutableLiveData<>();
        selectedPost = new MutableLiveData<>();

        posts.setValue( new ArrayList<>() );
        selectedPost.setValue(null);
    }

    public FeedPostBean findPostById(long postId ){
        FeedPostBean selected = selectedPost.getValue();
        // A cached selection with the same id is returned without a scan, and a list hit becomes
        // the new selection.
        if(selected!=null && selected.getPostId().equals(postId) ){
            return selected;
        }else if(posts.getValue() == null ){
            return null;
        }else{
            List<FeedPostBean> current = posts.getValue();

            for(FeedPostBean post: current){
                if(post.getPostId().equals(postId)){
                    selectedPost.setValue( post );
                    return post;
                }
            }
        }
        return null;
    }


    public void removePost( FeedPostBean post ){
        postState = 3;
        sameSelection = 0;

        selectedPost.setValue( null );

        if(posts.getValue() == null ) return;

        List<FeedPostBean> current = posts.getValue();

        for(FeedPostBean p: current){
            if(p.getPostId().equals(post.getPostId())){
                // The for-each loop breaks right after remove, so the iterator is never advanced
                // over the changed list.
                current.remove(p);
                posts.setValue( current );
                break;
            }
        }
    }

    public void selectPost(FeedPostBean post ){
        // Example: with currentPostId 0 the state is 4, moving from post 7 to post 9 gives 0, and
        // selecting post 9 again keeps the previous postState.
        if(currentPostId==0) postState = 4;
        else if(currentPostId!=post.getPostId()) postState = 0;

        updatePost(post, postState);
    }


    public void updatePost( FeedPostBean post, int state  ){

        postState = state;
        currentPostId = post.getPostId();

        // Check for unique selection
        FeedPostBean selected = selectedPost.getValue();
        // This must run before selectedPost is overwritten, because sameSelection is 1 only when
        // the previous selection has both the same id and the same video URL.
        if (selected!=null && selected.getPostId().equals( post.getPostId() ) && selected.getVideoUrl().equals( post.getVideoUrl() )) {
            sameSelection = 1;
        }else{
            sameSelection = 0;
        }

        // Update data latest selection
        selectedPost.setValue(post);

        // Update feed
        List<FeedPostBean> current = posts.getValue();
        if(current==null ) return;

        for(int i = 0;i<current.size();i++){
            FeedPostBean p = current.get(i);
            if(p.getPostId().equals(post.getPostId())){
                current.set(i, post );
                // Update posts
                posts.setValue( current );

                break;
            }
        }
    }

}
