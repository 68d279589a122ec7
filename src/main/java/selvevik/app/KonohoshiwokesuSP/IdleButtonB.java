package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AppEntry;

// 選ばれても何もしない選択肢
   class IdleButtonB extends AppEntry {
        final GameEngine game;
        
        IdleButtonB(GameEngine game, String title, String url,
                String avatarTag, String logoTag, String portTag) {
            super(title, url, avatarTag, logoTag, portTag);
            this.game = game;
        }

        @Override
        public void onClick() {
        	
        }
    }
