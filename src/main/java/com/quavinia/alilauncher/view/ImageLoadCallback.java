package com.quavinia.alilauncher.view;

import com.a.a.a.t;
import com.a.a.a.u;
import com.a.a.aa;

class ImageLoadCallback implements u
{

    final MyImageView imageView;
    final boolean animate;

    ImageLoadCallback(MyImageView imageview, boolean flag)
    {
        imageView = imageview;
        animate = flag;
    }

    /**
     * errorImageId 0 means no error image is set, so the current image stays.
     */
    public void a(aa volleyerror)
    {
        if(imageView.errorImageId != 0)
            imageView.setImageResource(imageView.errorImageId);
    }

    public void a(t imagecontainer, boolean immediate)
    {
        // An immediate result with animation is reposted. The repost calls back with immediate
        // false, so it is applied without posting again.
        if(immediate && animate)
        {
            imageView.post(new ImageBitmapRunnable(this, imagecontainer));
        } else
        {
            if(imagecontainer.b() != null)
            {
                imageView.setImageBitmap(imagecontainer.b());
                return;
            }
            if(imageView.defaultImageId != 0)
            {
                imageView.setImageResource(imageView.defaultImageId);
                return;
            }
        }
    }
}
