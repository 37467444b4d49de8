package app.upload;

import android.app.Application;

import app.model.FeedPostBean;

import i.q.m_2;

import java.util.ArrayList;
import java.util.List;

public class PostFeedViewModel extends i.q.a {

    public m_2<List<FeedPostBean>> posts;
    public m_2<FeedPostBean> selectedPost;

    public int postState = 0;
    public int sameSelection = 0;
    public long currentPostId = 0;
    public int lastIndex = -1;

    public boolean loading = false;


    public PostFeedViewModel(Application application) {
        super(application);
        posts = new m_2<>();
        selectedPost = new m_2<>();

        posts.j( new ArrayList<>() );
        selectedPost.j(null);
    }

    public FeedPostBean findPostById(long postId ){
        FeedPostBean selected = selectedPost.d();
        if(selected!=null && selected.getPostId().equals(postId) ){
            return selected;
        }else if(posts.d() == null ){
            return null;
        }else{
            List<FeedPostBean> current = posts.d();

            for(FeedPostBean post: current){
                if(post.getPostId().equals(postId)){
                    selectedPost.j( post );
                    return post;
                }
            }
        }
        return null;
    }


    public void removePost( FeedPostBean post ){
        postState = 3;
        sameSelection = 0;

        selectedPost.j( null );

        if(posts.d() == null ) return;

        List<FeedPostBean> current = posts.d();

        for(FeedPostBean p: current){
            if(p.getPostId().equals(post.getPostId())){
                current.remove(p);
                posts.j( current );
                break;
            }
        }
    }

    public void selectPost(FeedPostBean post ){
        if(currentPostId==0) postState = 4;
        else if(currentPostId!=post.getPostId()) postState = 0;

        updatePost(post, postState);
    }


    public void updatePost( FeedPostBean post, int state  ){

        postState = state;
        currentPostId = post.getPostId();

        // Check for unique selection
        FeedPostBean selected = selectedPost.d();
        if (selected!=null && selected.getPostId().equals( post.getPostId() ) && selected.getVideoUrl().equals( post.getVideoUrl() )) {
            sameSelection = 1;
        }else{
            sameSelection = 0;
        }

        // Update data latest selection
        selectedPost.j(post);

        // Update feed
        List<FeedPostBean> current = posts.d();
        if(current==null ) return;

        for(int i = 0;i<current.size();i++){
            FeedPostBean p = current.get(i);
            if(p.getPostId().equals(post.getPostId())){
                current.set(i, post );
                // Update posts
                posts.j( current );

                break;
            }
        }
    }

}
