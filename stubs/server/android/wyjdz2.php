[
  {
    "mImageURL": "http://127.0.0.1:18765/apps/app1.png",
    "mPackageName": "com.example.app1"
  },
  {
    "mImageURL": "http://127.0.0.1:18765/apps/app2.png",
    "mPackageName": "com.example.app2"
  },
  {
    "mImageURL": "http://127.0.0.1:18765/apps/app3.png",
    "mPackageName": "com.example.app3"
  }
]
