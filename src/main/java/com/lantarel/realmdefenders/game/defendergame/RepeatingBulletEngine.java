package com.lantarel.realmdefenders.game.defendergame;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.enums.GameState;

import java.util.List;

/**
 * Runs on its own thread and polls every 15 ms to fire and move bullets for one shooter.
 */
@Deprecated
public class RepeatingBulletEngine implements Runnable
{
    private volatile boolean running = false;
    private final long sleepTimeInMs = 15;
    private final float default_speed = -2f;
    /**
     * Negative, so bullets move up 2 pixels per tick. With a 15 ms sleep that is roughly 133
     * pixels per second.
     */
    private float speed = default_speed;
    private boolean inUse = false;
    private long timeBetweenBulletsInMs = 500;
    /**
     * Starting at 0 makes the first time check pass, so the first bullet fires on the first PLAY
     * tick.
     */
    private long lastBulletTimeInMs = 0;

    private Thread myThread = null;
    private volatile boolean shootingEnabled = false;

    private SceneManager sm;

    // Corresponds to the bullet pool
    private List<CollidableRect> bullets;

    // This value corresponds to the point from where the bullet will be shot.
    // It is incremented by the shooter's X coordinates and Y coordinates
    private float xOrigin;

    private float yOrigin;

    private CollidableAnimatedSprite shooter;

    public RepeatingBulletEngine(SceneManager psm, List<CollidableRect> pbullets,
            CollidableAnimatedSprite pshooter, float pxOrigin, float pyOrigin)
    {
        this.sm = psm;
        this.bullets = pbullets;
        this.shooter = pshooter;
        this.xOrigin = pxOrigin;
        this.yOrigin = pyOrigin;
    }

    public Thread getMyThread()
    {
        return this.myThread;
    }

    protected boolean isInUse()
    {
        return this.inUse;
    }

    public boolean isShootingEnabled()
    {
        return this.shootingEnabled;
    }

    private void moveActiveBullets()
    {
        for (CollidableRect bullet : this.bullets)
        {

            if (bullet.isInUse())
            {
                bullet.setY(bullet.getY() + this.speed);
                // enemy bullets move up. If it reaches the top of the screen,
                // reset it to initial position and top active
                if (bullet.getY() + bullet.getHeight() < 0)
                {
                    this.resetBullet(bullet);
                }
            }
        }
    }

    /**
     * Hides and frees the bullet at the shooter's origin height. X is left where it was.
     */
    private void resetBullet(CollidableRect bullet)
    {
        bullet.setY(shooter.getY() + this.yOrigin);
        bullet.setCollided(false);
        bullet.setInUse(false);
        bullet.setVisible(false);
        bullet.setIgnoreUpdate(true);
    }

    @Override
    public void run()
    {
        this.running = true;
        this.inUse = true;

        // With no pool, shutDown clears running, so the loop below is never entered.
        if (this.bullets != null)
        {
            for (CollidableRect bullet : this.bullets)
            {
                this.resetBullet(bullet);
            }
        }
        else
        {
            // TODO: Handle this as an error or stop the engine
            this.shutDown();

        }

        try
        {
            // The loop ends either by leaving it or by an interrupt from shutDown. The cleanup
            // below runs in both cases.
            while (this.running)
            {
                Thread.sleep(sleepTimeInMs);

                if (sm.getGameScene().isGameStopped())
                {
                    this.shutDown();
                    break;
                }

                // In case of unexpected game termination
                if (!this.running)
                {
                    this.shutDown();
                    break;
                }

                // Back to gameplay or the same GameState if the engine was
                // paused (back to Play)
                if (sm.getGameScene().getGameState().equals(GameState.PLAY))
                {
                    // for both player and enemies
                    if (this.shootingEnabled)
                    {
                        this.shootNewBulletIfTime();
                    }

                    // Outside PLAY nothing moves, so bullets stay in place until play resumes.
                    this.moveActiveBullets();
                }
            }
            // TODO: Add a counter to allow all the bullets to reach the end of
            // the screen
            // before stopping the thread

        }
        catch (InterruptedException e)
        {
            // Interrupted by shutDown()
        }

        // Reset all enemy bullets - to cleanup for the next level
        if (this.bullets != null)
        {
            for (CollidableRect bullet : this.bullets)
            {
                this.resetBullet(bullet);
            }
        }
        // Restoring the speed and clearing inUse let the engine be run again for the next level.
        this.speed = default_speed;
        this.inUse = false;

    }

    protected void setInUse(boolean inUse)
    {
        this.inUse = inUse;
    }

    public void setMyThread(Thread pthread)
    {
        this.myThread = pthread;
    }

    public void setShootingEnabled(boolean shootingEnabled)
    {
        this.shootingEnabled = shootingEnabled;
    }

    protected void setSpeed(int newSpeed)
    {
        speed = newSpeed;
    }

    private void shootNewBulletIfTime()
    {

        // Fires at most one bullet per 500 ms. The timestamp is taken even when the pool has no
        // free bullet, so that interval is lost.
        if ((System.currentTimeMillis() - this.lastBulletTimeInMs) > this.timeBetweenBulletsInMs)
        {
            this.lastBulletTimeInMs = System.currentTimeMillis();

            for (CollidableRect bullet : this.bullets)
            {
                if (!bullet.isInUse())
                {
                    bullet.setCollided(false);
                    bullet.setInUse(true);
                    bullet.setVisible(true);
                    bullet.setIgnoreUpdate(false);

                    // Shoot at the bullet origin
                    bullet.setX(shooter.getX() + this.xOrigin);
                    bullet.setY(shooter.getY() + this.yOrigin);

                    break;
                }

            }

        }

    }

    public void shutDown()
    {
        this.running = false;
        // When run calls this on game stop, it interrupts the current thread. The loop breaks
        // right after, so the cleanup still runs.
        if (myThread != null)
        {
            try
            {
                myThread.interrupt();
                myThread = null;// need to free memory
            }
            catch (Exception e)
            {
                // something happened but don't log it ...
            }
        }
    }

}
