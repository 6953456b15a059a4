package pelletix.com.surpriseeggsgirls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Shown after the last level: the related apps (fragment PelletixApps) and a button for a new
 * game from level 1.
 */
public class Completed extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        findViewById(R.id.btnNewGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the finished game below, so the new MainActivity starts a fresh board.
                startActivity(new Intent(Completed.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }
}
